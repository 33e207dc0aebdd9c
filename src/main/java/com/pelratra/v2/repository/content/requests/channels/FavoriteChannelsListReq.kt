/*
 * Pairs a list name with the ids of the channels in that list.
 */
package com.pelratra.v2.repository.content.requests.channels

data class FavoriteChannelsListReq(
    val name: String,
    val channelIds: List<Int>
)
