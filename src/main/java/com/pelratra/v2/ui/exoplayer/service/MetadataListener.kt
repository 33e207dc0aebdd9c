package com.pelratra.v2.ui.exoplayer.service

import android.util.Log
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * Logs the timed metadata of the stream together with the number of renderers the track selector
 * has mapped.
 */
class MetadataListener(private val trackSelector: DefaultTrackSelector) : AnalyticsListener {

    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        val renderers = trackSelector.currentMappedTrackInfo?.rendererCount ?: 0
        for (i in 0 until metadata.length()) {
            Log.d(TAG, "metadata[$i] (renderers: $renderers): ${metadata.get(i)}")
        }
    }

    companion object {
        private const val TAG = "MetadataListener"
    }
}
