/*
 * Wraps a single channel id in its own object.
 */
package com.pelratra.v2.repository.content.requests.channels

data class RemoveChannelReq(
    val channelId: Int
)
