/*
 * Groups a player's audio track names, their settings entries, the current language and the
 * current video.
 */
package com.pelratra.v2.ui.exoplayer

import com.pelratra.v2.ui.player.ExoplayerSettingsScreenFragment

data class PlayerAudioInfo(
    val audioTracks: ArrayList<String>,
    val audioTracksToSettings: ArrayList<ExoplayerSettingsScreenFragment.SettingsPair>,
    var currentLanguage: String,
    val currentVideo: String,
)
