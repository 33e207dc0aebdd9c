/*
 * Wraps one integer asset id as an immutable request payload value.
 */
package com.pelratra.v2.repository.content.requests.addfavorites

data class FavoritesReq(
    val vodAssetId: Int,
)
