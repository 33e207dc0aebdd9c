package com.pelratra.v2.ui.exoplayer

import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.pelratra.voliatv.R
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.exoplayer.PlayerUtil.getNextTrack
import com.pelratra.v2.ui.exoplayer.PlayerUtil.getPreviousTrack
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isCatchup
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isChannelWithCatchup
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isFullScreen
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isPortrait
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isVideoAsset
import com.pelratra.v2.ui.exoplayer.VolumeController.MuteStateHolder
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.views.VerticalSeekBar
import com.pelratra.v2.utils.getTrackingStateDependentVideoId
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.OrientationManager.ScreenOrientation
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.TrackingManager
import com.google.android.exoplayer2.SimpleExoPlayer

class PlayerFragment : Fragment(), OrientationManager.OrientationListener, ExoplayerSettingsFragment.Callback,
    VpnDialog.VpnDialogListener, OneButtonDialog.Callback, CastManager.Callback,
    CastManager.PlayerCallback,
    CastHolderFragment.Callback {

    interface PlayerCallback {
        fun starNextTrack(content: IContent)
        fun startPreviousTrack(content: IContent)
    }

    interface EpgCallback : MuteStateHolder {
        fun favoriteIdsListUpdate()
        fun startParentChannel(channelId: Int)
        fun lockLand()
        fun showStreamError(errorMessage: String)
        fun getFullscreenOrientationController(): EpgFragment.FullscreenOrientationController?
        fun showTvListForLandscape(show: Boolean)
        fun showProgramsForLandscape(show: Boolean)
        fun switchEpgToPortrait()
        fun switchEpgToLandscape()
        fun requestEpgFullscreen(so: ScreenOrientation)
        fun requestEpgGoneFullscreen()
        fun setFullscreenClicked(isClicked: Boolean)
        fun isFullScreenClicked(): Boolean
        fun onStreamAvailable()
        fun castProgressShow()
        fun castProgressHide()
        fun showSettings()
    }

    private lateinit var content: IContent
    private lateinit var playerVolume: VerticalSeekBar
    private lateinit var mute: CheckBox
    private lateinit var volumeController: VolumeController

    private var player: SimpleExoPlayer? = null

    private var playerCallback: PlayerCallback? = null
    private var epgCallback: EpgCallback? = null
    private var vodCallback: VodCallback? = null


    private var nextPrevClicked = false

    private var so: ScreenOrientation = ScreenOrientation.PORTRAIT

    private var isTabletFullscreen = false
    private val handler = Handler()



    private fun resumePlayback() {
        // Catchup, channels with catchup and VOD resume in place. Plain live content restarts its
        // parent channel instead of resuming the paused player.
        when {
            isCatchup(content) || isChannelWithCatchup(content) || isVideoAsset(
                content
            ) -> {
                player?.playWhenReady = true
                // If it is _not_ live, update time line
                updateTimeLine(content.end, content.start)
                sendResumeTracking()
                EventManager.saveEvent(Event.PLAYER_PLAY)
            }

            else -> {
                epgCallback?.startParentChannel(content.channelId)
                EventManager.saveEvent(Event.PLAYER_PLAY)
            }
        }
    }

    private var hasTimelineMaxDone = false

    private fun onPrevClick() {
        nextOrPrevClick()
        when {
            isVideoAsset(content) -> {
                // Blocks taps for 3000 ms so repeated presses cannot start several tracks while
                // the next one loads.
                view!!.findViewById<View>(R.id.playerClickBlocker).visibility = View.VISIBLE
                clickBlockerGoneTimer(3000L)
                getPreviousTrack(content)?.let { nextTrack ->
                    eventsModel.startTrack(nextTrack, content)
                }
            }
            else -> playerCallback?.startPreviousTrack(content)
        }

        // TV_SERIES logs no channel id with type EPISODE, and anything else logs the channel id
        // with LIVE_CATCHUP. The event is saved even when no previous track exists.
        Event.PLAYER_PREVIOUS_EPISODE.save(
            null,
            if (content.videoType.operationValue == "TV_SERIES") null else content.channelId.toString(),
            if (content.videoType.operationValue == "TV_SERIES") "EPISODE" else "LIVE_CATCHUP",
            null
        )
    }


    private fun onNextClick() {
        nextOrPrevClick()
        when {
            isVideoAsset(content) -> {
                view!!.findViewById<View>(R.id.playerClickBlocker).visibility = View.VISIBLE
                clickBlockerGoneTimer(3000L)
                getNextTrack(content)?.let { nextTrack ->
                    eventsModel.startTrack(nextTrack, content)
                }
            }
            else -> playerCallback?.starNextTrack(content)
        }

        // Same rule as previous: TV_SERIES logs EPISODE with no channel id, anything else logs
        // LIVE_CATCHUP with the channel id. It is saved even when getNextTrack returns null.
        Event.PLAYER_NEXT_EPISODE.save(
            null,
            if (content.videoType.operationValue == "TV_SERIES") null else content.channelId.toString(),
            if (content.videoType.operationValue == "TV_SERIES") "EPISODE" else "LIVE_CATCHUP",
            null
        )
    }

    /**
     * The progress indicator and flag are set, and tracking is stopped, before the new track is
     * requested.
     */
    private fun nextOrPrevClick() {
        playerProgressShow()
        nextPrevClicked = true
        checkCurrentContentAndSendStop()

    }

    private fun checkCurrentContentAndSendStop() {
        val currentStreamTracking = TrackingManager.streamTrackingBody
        val id = getTrackingStateDependentVideoId(content)
        // A stop event is sent only when the tracked stream is this content and the timeline has
        // not reached its end. This prevents a second stop for a stream that already finished or
        // belongs to other content.
        if (!hasTimelineMaxDone && currentStreamTracking != null && currentStreamTracking.videoId == id)
            sendTrackingStop()
    }

    /**
     * VOD has no inline fullscreen toggle, so the button leaves the player instead.
     */
    private fun tabletFullscreenClickListener(view: View) {
        if (isVideoAsset(content)) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }
        // Portrait UI goes to landscape fullscreen, an active fullscreen exits, and any other
        // state enters fullscreen.
        isTabletFullscreen = if (isTabletPortraitUi()) {
            so = ScreenOrientation.LANDSCAPE
            epgCallback?.switchEpgToLandscape()
            true
        } else if (isTabletFullscreen) {
            hideSettings()
            resetCropController()
            epgCallback?.requestEpgGoneFullscreen()
            false
        } else {
            epgCallback?.switchEpgToLandscape()
            true
        }
        hideAndDisablePlayerController()
        initUi()
    }

    // true - portrait, false - tablet fullscreen
    private fun isTabletPortraitUi() = isPortrait(so) || !isTabletFullscreen

    /**
     * Unlike isLocalPortraitStyle, a fullscreen request from the EPG counts as landscape here.
     */
    private fun isPortraitStyle() = when {
        isFullScreenEpgClicked() -> false
        PreferenceUtil.isTablet -> isTabletPortraitUi()
        else -> isPortrait(so)
    }

    private fun isLocalPortraitStyle() = when {
        PreferenceUtil.isTablet -> isTabletPortraitUi()
        else -> isPortrait(so)
    }

    private fun isFullScreenEpgClicked() = epgCallback?.isFullScreenClicked() ?: false

    private fun phoneFullscreenListener(view: View) {
        if (isVideoAsset(content)) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }
        // The EPG fullscreen flag is updated before switching, so isPortraitStyle reads the new
        // state on the next click.
        so = if (isPortraitStyle()) {
            epgCallback?.setFullscreenClicked(true)
            epgCallback?.switchEpgToLandscape()
            ScreenOrientation.LANDSCAPE
        } else {
            epgCallback?.setFullscreenClicked(false)
            hideSettings()
            resetCropController()
            epgCallback?.switchEpgToPortrait()
            ScreenOrientation.PORTRAIT
        }
        hideAndDisablePlayerController()
        initUi()
    }

    private fun initVolumeController() {
        // The EPG callback takes precedence over the VOD one. The controller is built only once,
        // and only when one of them is set.
        val muteStateHolder = epgCallback ?: vodCallback
        if (!::volumeController.isInitialized && muteStateHolder != null) {
            volumeController = VolumeController(requireContext(), Handler(), muteStateHolder)
            // Registered for all descendants of Settings.System so volume changes made outside the
            // app reach the controller. disableVolumeController must unregister it.
            requireContext()
                .contentResolver
                .registerContentObserver(
                    Settings.System.CONTENT_URI,
                    true,
                    volumeController
                )

            volumeController.maxVolumeLd.observe(viewLifecycleOwner) { max ->
                playerVolume.max = max
            }
            volumeController.volumeLd.observe(viewLifecycleOwner) { volume ->
                playerVolume.progress = volume
            }
            // Muting forces player volume to 0 and hides the slider. Unmuting shows the slider
            // only in fullscreen.
            volumeController.muteLd.observe(viewLifecycleOwner) { mute ->
                if (mute) {
                    player?.volume = 0f
                    playerVolume.visibility = View.GONE
                } else {
                    player?.volume = 1f
                    playerVolume.visibility =
                        if (isFullScreen(so, content)) View.VISIBLE else View.GONE
                }
            }
        }
        // Runs on every call, even when the controller already exists, so a new player picks up
        // the current mute state.
        mute.isChecked = isViewControllerMuted()
        if (isViewControllerMuted())
            player?.volume = 0f
        else player?.volume = 1f
    }

    private fun disableVolumeController() {
        if (::volumeController.isInitialized) {
            requireContext()
                .contentResolver
                .unregisterContentObserver(volumeController)
        }
    }

    /**
     * Crop is reset only for video assets when leaving fullscreen.
     */
    private fun resetCropController() {
        if (isVideoAsset(content))
            VideoCropFactorController.setCropFactorDisabled()
    }

}
