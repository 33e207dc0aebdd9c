/*
 * Holds two string lists of video tracks: all tracks and those offered in settings.
 */
package com.pelratra.v2.ui.exoplayer

data class PlayerVideoInfo(
    val videoTracks: List<String>,
    val videoTracksToSettings: List<String>
)
