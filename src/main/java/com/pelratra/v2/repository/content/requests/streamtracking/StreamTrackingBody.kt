package com.pelratra.v2.repository.content.requests.streamtracking

/**
 * One stream tracking report: eventType is START, RESUME, PLAYING or STOP, position is in
 * seconds.
 */
data class StreamTrackingBody(
    val deviceId: String,
    var videoId: String?,
    var position: String,
    var eventType: String?,
    val videoType: String?,
    val vodType: String?
)
