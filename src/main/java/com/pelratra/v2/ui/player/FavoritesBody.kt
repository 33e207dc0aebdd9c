package com.pelratra.v2.ui.player

/**
 * The body of the request that adds a movie or TV programme to the favourites, by its id.
 */
data class FavoritesBody(
    val id: String
)
