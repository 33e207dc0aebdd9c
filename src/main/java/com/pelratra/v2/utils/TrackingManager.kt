package com.pelratra.v2.utils

import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody

/**
 * The stream tracking state of what is playing now: the last report the server accepted, the
 * interval in seconds it asked the next report for, and where playback was paused.
 */
object TrackingManager {

    var streamTrackingBody: StreamTrackingBody? = null

    var pausePosition: Int = 0

    private var trackingInterval: Int = 0

    /**
     * Called with the accepted report and its interval, or with (null, 0) once tracking stops.
     */
    fun setBody(body: StreamTrackingBody?, interval: Int) {
        streamTrackingBody = body
        trackingInterval = interval
    }

    fun getTrackingInterval(): Int = trackingInterval
}
