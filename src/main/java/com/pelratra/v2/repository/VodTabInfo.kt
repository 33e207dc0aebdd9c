/*
 * Maps VOD sections to a numeric id and a deep-link tag. Each carousel entry repeats its section's
 * id, so only deepLinkTag tells the two apart.
 */
package com.pelratra.v2.repository

enum class VodTabInfo(val id: Int, val deepLinkTag: String) {
    CARTOONS(31, "VOD/cartoons"),
    TV_SERIES(14, "VOD/series"),
    MOVIES(13, "VOD/films"),

    CARTOONS_CAROUSEL(31, "VOD/cartoons/carousel"),
    TV_SERIES_CAROUSEL(14, "VOD/series/carousel"),
    MOVIES_CAROUSEL(13, "VOD/films/carousel")
}
