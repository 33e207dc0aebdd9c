package com.pelratra.v2.ui.exoplayer

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.mediarouter.app.MediaRouteButton
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.favorites.AddFavoritesPopupBuilder
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.views.VerticalSeekBar
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoListener
import io.reactivex.disposables.CompositeDisposable

class PlayerFragment : Fragment(),
    OrientationManager.OrientationListener,
    ExoplayerSettingsFragment.Callback,
    VpnDialog.VpnDialogListener,
    OneButtonDialog.Callback,
    CastManager.Callback,
    CastManager.PlayerCallback,
    CastHolderFragment.Callback {
    
    companion object {
        /**
         * Held in the companion, so it is one value shared by every PlayerFragment.
         */
        private var actualInstanceHash = 0

        @JvmStatic
        fun newInstance(
            context: IContent,
            position: Int,
            screenOrientation: OrientationManager.ScreenOrientation?,
            nextClicked: Boolean,
            isTabletFulscreen: Boolean
        ): PlayerFragment {
            // Values are written to fields rather than an arguments Bundle, so they exist only for
            // this instance.
            return PlayerFragment().apply {
                content = context
                savedPosition = position
                // A null orientation keeps the default read from preferences when the fragment was
                // created.
                if (screenOrientation != null) {
                    this.so = screenOrientation
                }
                this.nextPrevClicked = nextClicked
                this.isTabletFullscreen = isTabletFulscreen
            }
        }
    }
    
    interface PlayerCallback {
        fun startPreviousTrack(content: IContent)
        fun starNextTrack(content: IContent)
    }
    
    interface EpgCallback : VolumeController.MuteStateHolder {
        fun startParentChannel(pId: Int)
        fun showStreamError(error: String)
        fun showSettings()
        fun onStreamAvailable()
        fun switchEpgToLandscape()
        fun showTvListForLandscape(show: Boolean)
        fun castProgressHide()
        fun castProgressShow()
        fun showProgramsForLandscape(show: Boolean)
        fun switchEpgToPortrait()
        fun isFullScreenClicked(): Boolean
        fun setFullscreenClicked(state: Boolean)
        fun lockLand()
        fun favoriteIdsListUpdate()
        fun requestEpgGoneFullscreen()
        fun requestEpgFullscreen(screenOrientation: OrientationManager.ScreenOrientation?)
        fun getFullscreenOrientationController(): EpgFragment.FullscreenOrientationController
    }
    
    interface VodCallback : VolumeController.MuteStateHolder {
        fun onFavoritesChanged(isFavorite: Boolean)
    }
    
    private lateinit var positionTv: TextView
    private lateinit var durationTv: TextView
    private lateinit var playerVolume: VerticalSeekBar
    private lateinit var progressSb: SeekBar
    private lateinit var fullscreenIv: ImageView
    private var mute: CheckBox? = null
    private var volumeController: VolumeController? = null
    var playerService: PlayerService? = null
    
    private var friendlyName: String? = null
    internal lateinit var viewModel: EPlayerViewModel
    private var epgCallback: EpgCallback? = null
    private var vodCallback: VodCallback? = null
    private var player: SimpleExoPlayer? = null
    var isBound = false
    private var locked = false
    private var decorView: View? = null
    private var isPauseCalled = false
    private var hasTimelineMaxDone = false
    private var playerCallback: PlayerCallback? = null
    private var newContext: Context? = null
    private var orientationManager: OrientationManager? = null
    private var shouldSkipSystemUI = false
    
    private var savedPosition: Int = 0
    private var fwdCount = 0
    private var errorDialogMarker = 0
    private var playerFragmentInstanceHash: Int = 0
    
    private var progressSeconds: Int = 0
    private var isProgressActivated = false
    private var nextPrevClicked: Boolean = false
    private var isTabletFullscreen = false
    
    private var isCastConnected = false
    private var castHolderFragment: CastHolderFragment? = null
    private var cm: CastManager? = null
    
    private val eventsModel: PlayerEventsViewModel by activityViewModels()
    private var playingCd = CompositeDisposable()
    private lateinit var content: IContent
    private lateinit var playerData: PlayerData
    private var viewState: AddFavoritesPopupBuilder? = null
    private var videoAssetUiTimelineSetCounter = 0
    private var isNeedSeekToAfterBindPlayer = false
    val cd = CompositeDisposable()
    
    private val playerCd: CompositeDisposable = CompositeDisposable()
    private val handler = Handler()

    /**
     * Built on first access and then cached. It must be touched only after the view and the
     * lateinit views are set, and it keeps holding the views from that first access.
     */
    private val lockingList by lazy {
        listOf(
            requireView().findViewById<TextView>(R.id.title1),
            requireView().findViewById<TextView>(R.id.title2),
            requireView().findViewById<TextView>(R.id.title3),
            requireView().findViewById<Group>(R.id.progressLandGroup),
            requireView().findViewById<Group>(R.id.progressPortraitGroup),
            progressSb,
            positionTv,
            durationTv,
            fullscreenIv,
            requireView().findViewById<ImageView>(R.id.next),
            requireView().findViewById<ImageView>(R.id.prev),
            requireView().findViewById<ImageView>(R.id.pcPlayPauseIv),
            requireView().findViewById<ImageView>(R.id.programs),
            requireView().findViewById<ImageView>(R.id.tv),
            requireView().findViewById<ImageView>(R.id.pcRwdIv),
            requireView().findViewById<ImageView>(R.id.pcFwdIv),
            requireView().findViewById<ImageView>(R.id.more),
            requireView().findViewById<ImageView>(R.id.pcPlayerBack),
            requireView().findViewById<ImageView>(R.id.favorites),
            requireView().findViewById<ImageView>(R.id.lock),
            requireView().findViewById<TextView>(R.id.background),
            requireView().findViewById<CheckBox>(R.id.muteLandCb),
            requireView().findViewById<FrameLayout>(R.id.cropWrapper),
            playerVolume,
            requireView().findViewById<MediaRouteButton>(R.id.pcMediaRouteButton)
        )
    }
    
    /**
     * Same as lockingList, without the portrait progress group, the seek bar, the fullscreen icon
     * and the media route button.
     */
    private val lockingListVideo by lazy {
        listOf(
            requireView().findViewById<TextView>(R.id.title1),
            requireView().findViewById<TextView>(R.id.title2),
            requireView().findViewById<TextView>(R.id.title3),
            requireView().findViewById<Group>(R.id.progressLandGroup),
            positionTv,
            durationTv,
            requireView().findViewById<ImageView>(R.id.next),
            requireView().findViewById<ImageView>(R.id.prev),
            requireView().findViewById<ImageView>(R.id.pcPlayPauseIv),
            requireView().findViewById<ImageView>(R.id.programs),
            requireView().findViewById<ImageView>(R.id.tv),
            requireView().findViewById<ImageView>(R.id.pcRwdIv),
            playerVolume,
            requireView().findViewById<ImageView>(R.id.pcFwdIv),
            requireView().findViewById<ImageView>(R.id.more),
            requireView().findViewById<ImageView>(R.id.pcPlayerBack),
            requireView().findViewById<ImageView>(R.id.favorites),
            requireView().findViewById<ImageView>(R.id.lock),
            requireView().findViewById<TextView>(R.id.background),
            requireView().findViewById<CheckBox>(R.id.muteLandCb),
            requireView().findViewById<FrameLayout>(R.id.cropWrapper)
        )
    }
    
    
    private var so = PreferenceUtil.epgScreenOrientation
    
    
    /**
     * Shows the click blocker only while the stored orientation is landscape or reverse landscape.
     * requireView throws if this runs after the view is destroyed.
     */
    private val clickBlockerCallback = Runnable {
        if (PreferenceUtil.epgScreenOrientation == OrientationManager.ScreenOrientation.Landscape
            || PreferenceUtil.epgScreenOrientation == OrientationManager.ScreenOrientation.ReverseLandscape
        ) {
            requireView().findViewById<View>(R.id.playerClickBlocker).visibility = View.VISIBLE
            playerProgressHide()
        }
    }
    /**
     * Runs once a burst of forward taps ends. fwdCount holds the number of taps, and at most one
     * seek is made per burst.
     */
    private val fwdCallback = Runnable {
        fun isSeekPositionLive(i: Int, l: Long): Boolean {
            // A target past the passed time counts as live only while the current EPG program is
            // playing. The passed time is truncated to Int before comparing.
            return content.isCurrentEpg && i > l.toInt()
        }

        fun isContentBookmarkedAndLive(i: Int, l: Long): Boolean {
            return isSeekPositionLive(i, l) && content.isBookmarked
        }

        // A seek happens only when there was at least one tap and the target lies past the passed
        // track time without counting as a live position. A bookmarked live target is also
        // rejected by the live check alone.
        if (fwdCount > 0 &&
            (getSeekPosition(fwdCount) > content.currentPassedTrackTimeInSeconds) &&
                ! isContentBookmarkedAndLive(getSeekPosition(fwdCount), content.currentPassedTrackTimeInSeconds) &&
                ! isSeekPositionLive(getSeekPosition(fwdCount), content.currentPassedTrackTimeInSeconds)
        ) {
            doSeek(getSeekPosition(-(fwdCount - 1)))
        }
        // Reset whether or not a seek happened, so the next burst counts from zero.
        fwdCount = 0
    }
    private val playerServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Connections that arrive while this instance is not actual are ignored: no binder is
            // kept and no intents are sent.
            if (isActual()) {
                val binder: PlayerService.MyLocalBinder = service as PlayerService.MyLocalBinder
                playerService = binder.service
                isBound = true
                // The content track intent goes out before the play intent. bindPlayer runs only
                // after playerService is set.
                PlayerService.sendServiceIntent(requireContext(), "service_action_content_track", playerData)
                PlayerService.sendServiceIntent(requireContext(), "service_action_play", playerData)
                bindPlayer()
                addPlayerErrorObserver()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the flag is cleared; the playerService reference stays assigned.
            isBound = false
        }
    }
    
    private val playerEventListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // Paused while ready hides the progress indicator; any paused state shows the play
            // icon.
            if ( !playWhenReady && playbackState == Player.STATE_READY) {
                playerProgressHide()
            }
            if (! playWhenReady) {
                val uiToggleCheckbox: ImageView? = requireView().findViewById(R.id.pcPlayPauseIv)
                uiToggleCheckbox?.setImageResource(ua.lifecell.tv.R.drawable.ic_play)
            }
            // With a cast session, the local player is paused as soon as it is buffered and ready.
            // Playback is then either moved to the cast player or shown in the holder.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                /**
                 * only display Google cast holder when we have the stream fully buffered.
                 */
                if (isCastConnected) {
                    fixVideoDuration()
                    player?.playWhenReady = false
                    val currentCastPlayerContent = PreferenceUtil.castPlayerContent
                    val currentContentUrl = currentCastPlayerContent?.contentUrl
                    val newContentUrl = content.contentUrl
                    // The cast player restarts only when it already holds content with a different
                    // URL and the user has not paused. Otherwise the holder is shown at most once,
                    // because of the null check.
                    if (currentCastPlayerContent != null && currentContentUrl != newContentUrl && ! isPauseCalled) {
                        cm?.restartCastPlayer()
                    } else {
                        if (null == castHolderFragment) {
                            showCastHolder()
                        }
                    }
                }
            } else {
                if (playbackState == Player.STATE_ENDED) {
                    /**
                     * if we see Play state 4, then we have reached the end of the stream.
                     */
                    timelineMaxDone()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            val icon = if (isPlaying) ua.lifecell.tv.R.drawable.ic_pause else ua.lifecell.tv.R.drawable.ic_play
            val view: ImageView? = requireView().findViewById(R.id.pcPlayPauseIv)
            view?.setImageResource(icon)
            if (isPlaying) {
                requireView().findViewById<View>(R.id.playerClickBlocker).setVisibility(View.GONE)
                playerProgressHide()
            }
            // initUi runs only on the first transition to playing for this fragment instance.
            if (isPlaying && ! isProgressActivated) {
                initUi()
                isProgressActivated = true
            }
        }
    }
    private val systemUiHandler = Handler()
    
    private val videoAspectRatioChangedListener = object : VideoListener {
        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            VideoCropFactorController.setCropFactorContext(calculateTrimFactorAvailability(pixelWidthHeightRatio))
            // A saved crop factor is restored only for content that is not a video asset.
            if ( !PlayerUtil.isVideoAsset(content)) {
                restoreCropFactorIfNeeded()
            }
        }

        private fun calculateTrimFactorAvailability(pixelWidthHeightRatio: Float): VideoCropFactorController.TrimFactor {
            // Screen height over width, compared with the video ratio using a 0.05 tolerance. For
            // example, 1080/1920 = 0.5625 against a ratio of 1.0 is below 0.95, so vertical trim
            // is enabled.
            val displayRatio: Float = PreferenceUtil.screenHeightPixels.toFloat() / PreferenceUtil.screenWidthPixels.toFloat()
            return when {
                displayRatio > pixelWidthHeightRatio + 0.05f -> {
                    VideoCropFactorController.TrimFactor.HorizontalTrimEnabled(pixelWidthHeightRatio.toString())
                }
                displayRatio < pixelWidthHeightRatio - 0.05f -> {
                    VideoCropFactorController.TrimFactor.VerticalTrimEnabled(pixelWidthHeightRatio.toString())
                }
                else -> {
                    // Within the tolerance, video assets still get full trim and other content
                    // gets none.
                    if (PlayerUtil.isVideoAsset(content)) VideoCropFactorController.TrimFactor.FullTrimEnabled else VideoCropFactorController.TrimFactor.NoTrimEnabled
                }
            }
        }
    }
    
    private val tabletFullscreenClickListener = View.OnClickListener {
        if (PreferenceUtil.epgScreenOrientation != OrientationManager.ScreenOrientation.Landscape) {
            updateUiForFullscreen()
        } else {
            updateUiForExit()
        }
        // Set to true after both entering and leaving fullscreen. This throws if epgCallback is
        // unset.
        epgCallback!!.setFullscreenClicked(true)
    }
    
    private val phoneFullscreenListener = View.OnClickListener {
        // The direction is decided by the controller's current orientation, not by the stored
        // preference.
        val or = epgCallback!!.getFullscreenOrientationController()
        val isLand = or.isLandscape
        if (isLand) { // landscape
            epgCallback!!.requestEpgGoneFullscreen() // exit fullscreen
            or.exitFullscreen()
        } else { // portrait
            // The EPG is notified before the controller switches to fullscreen.
            epgCallback!!.onStreamAvailable()
            or.enterFullscreen()
        }
    }
}
