/*
 * Gives the player's settings screens one way to read the audio and video track lists and apply a
 * choice, whichever player is running. of() chooses an implementation from where the fragment
 * sits. ServiceSource reads the lists from PreferenceUtil and sends choices to a PlayerService
 * that may be null. ActionSource forwards every call to the host activity.
 */
package com.pelratra.v2.ui.player

import androidx.fragment.app.Fragment
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.exoplayer.PlayerUtil
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.utils.PreferenceUtil

/**
 * Where the settings screens read the track lists and send the choice: the player service of the
 * PlayerFragment that holds them or sits beside them, or else the host activity's ExoplayerAction
 * (the older player).
 */
internal interface PlayerSettingsSource {
    fun audioTracks(): List<ExoplayerSettingsScreenFragment.SettingsPair>
    fun currentAudioPosition(): Int
    fun videoTracks(): List<String>
    fun currentVideoPosition(): Int
    fun setAudioTrack(language: String)
    fun setVideoTrack(position: Int)
    fun settingsShow(show: Boolean)

    companion object {
        // A PlayerFragment parent takes priority; without one, the first PlayerFragment among the
        // parent's children is used.
        fun of(fragment: Fragment): PlayerSettingsSource {
            // A panel the guide holds sits beside the guide's PlayerFragment.
            val player = fragment.parentFragment as? PlayerFragment
                ?: fragment.parentFragment?.childFragmentManager?.fragments?.filterIsInstance<PlayerFragment>()?.firstOrNull()
            val action = fragment.activity as? ExoplayerFragment.ExoplayerAction
            // A ServiceSource is also returned when neither a player nor an action is found, with
            // a null service. The lists still come from PreferenceUtil, choices are dropped and
            // the video position is 0.
            return if (player != null || action == null) ServiceSource(player?.playerService)
            else ActionSource(action)
        }
    }

    /**
     * The service keeps the lists it builds for the current stream in PreferenceUtil.
     */
    class ServiceSource(private val service: PlayerService?) : PlayerSettingsSource {
        override fun audioTracks(): List<ExoplayerSettingsScreenFragment.SettingsPair> =
            PreferenceUtil.playerAudioInfo?.audioTracksToSettings ?: emptyList()

        override fun currentAudioPosition(): Int {
            // With no stored audio info, position 0 is reported.
            val info = PreferenceUtil.playerAudioInfo ?: return 0
            return PlayerUtil.getCurrentLanguagePositionToSettings(info.audioTracksToSettings, info.currentLanguage)
        }

        override fun videoTracks(): List<String> = PreferenceUtil.playerVideoInfo.videoTracksToSettings

        override fun currentVideoPosition(): Int = service?.currentVideoPosition ?: 0

        override fun setAudioTrack(language: String) {
            service?.setAudioTrack(language, true)
        }

        override fun setVideoTrack(position: Int) {
            service?.setVideoTrack(position)
        }

        /**
         * Does nothing here; only the activity path reacts to the settings being shown or hidden.
         */
        override fun settingsShow(show: Boolean) {}
    }

    class ActionSource(private val action: ExoplayerFragment.ExoplayerAction) : PlayerSettingsSource {
        override fun audioTracks(): List<ExoplayerSettingsScreenFragment.SettingsPair> = action.audiotracks
        override fun currentAudioPosition(): Int = action.currentLanguagePosition
        override fun videoTracks(): List<String> = action.videotracks
        override fun currentVideoPosition(): Int = action.currentVideoPosition
        override fun setAudioTrack(language: String) = action.setAudiotrack(language, true)
        override fun setVideoTrack(position: Int) = action.setVideotrack(position)
        override fun settingsShow(show: Boolean) = action.settingsShow(show)
    }
}
