package com.pelratra.v2.repository.content.requests.channels.favorites

/**
 * A favourite channel list of the user.
 */
data class FavoriteChannelsResponse(
    val id: Int?,
    val name: String?,
    val channelIds: List<Int>?
)
