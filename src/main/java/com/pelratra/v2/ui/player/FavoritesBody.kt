package com.pelratra.v2.ui.player

/**
 * Body of addMovieToFavorites: the id of the asset or EPG event.
 */
data class FavoritesBody(
    val id: String
)
