package com.pelratra.v2.repository.content.requests.streamtracking

/**
 * interval is the number of seconds until the next PLAYING report.
 */
data class StreamTrackingResponse(
    @JvmField
    val interval: Int
)
