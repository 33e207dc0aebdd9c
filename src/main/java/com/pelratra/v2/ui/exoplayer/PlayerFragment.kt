/*
 * Plays channels, catch-up programmes, EPG assets and video assets (films and series episodes)
 * through an ExoPlayer instance owned by a bound PlayerService, and draws its own control layer
 * over it. The companion factories put PlayerData into the arguments and place the fragment in a
 * container. onActivityCreated resolves the content from that data, onResume binds the service,
 * and the connection callback hands back the player, which bindPlayer attaches and seeks. The
 * first time playback really starts, initUi lays out the controls for the content type and
 * orientation, and a one-second Rx ticker keeps the seek bar and time labels in step. Seeks,
 * ten-second jumps, next/previous, favourites, lock, crop and mute go to the view model, the
 * tracking manager and the host callbacks, while a Google Cast session moves playback to a cast
 * holder child. onPause saves the position and unbinds or stops the service, so every resume
 * rebinds from scratch.
 */
package com.pelratra.v2.ui.exoplayer

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.res.Configuration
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
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.ui.exoplayer.service.PlayerServiceError
import com.pelratra.v2.utils.TrackingManager
import com.pelratra.v2.utils.showMessageDialog
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.Locale
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.entrance.StartActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import com.pelratra.v2.repository.content.common.getContentTypeForVod
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.recovery.RecoveryFragment
import com.pelratra.v2.ui.video_asset.ParserInfoVOD
import android.provider.Settings
import com.pelratra.v2.ui.exoplayer.PlayerUtil.getNextTrack
import com.pelratra.v2.ui.exoplayer.PlayerUtil.getPreviousTrack
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isCatchup
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isChannelWithCatchup
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isFullScreen
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isPortrait
import com.pelratra.v2.ui.exoplayer.PlayerUtil.isVideoAsset
import com.pelratra.v2.ui.exoplayer.VolumeController.MuteStateHolder
import com.pelratra.v2.utils.getTrackingStateDependentVideoId
import com.pelratra.v2.utils.OrientationManager.ScreenOrientation
import android.util.Log
import com.pelratra.v2.ui.favorites.AddFavoritesViewState
import com.pelratra.v2.ui.views.ToLoginView
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.voliatv.BuildConfig
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment
import com.pelratra.v2.ui.player.ExoplayerSettingsScreenFragment
import com.pelratra.v2.utils.LanguageUtils
import com.pelratra.v2.utils.applyLanguage
import com.pelratra.v2.utils.showCustomToast
import com.pelratra.v2.utils.showOldFashionedToast
import com.pelratra.v2.utils.showOneButtonDialog
import com.pelratra.v2.utils.showVpnDialog
import androidx.fragment.app.FragmentManager
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse
import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetContentItem
import com.pelratra.v2.ui.profile.ProfileWebViewFragment
import com.pelratra.v2.ui.tabs.TabsActivity

/**
 * Also acts as the listener for rotation, for the settings panel closing, for the VPN and
 * one-button dialogs, and for the cast manager and cast holder; each of those calls lands in one
 * of the overrides below.
 */
class PlayerFragment : Fragment(),
    OrientationManager.OrientationListener,
    ExoplayerSettingsFragment.Callback,
    VpnDialog.VpnDialogListener,
    OneButtonDialog.Callback,
    CastManager.Callback,
    CastManager.PlayerCallback,
    CastHolderFragment.Callback {
    
    /**
     * actualInstanceHash is shared by all instances. Only the fragment created last by
     * newInstance(PlayerData) matches it, and isActual uses that match to make older instances
     * ignore service connections and crop restores.
     */
    companion object {
        const val TAG: String = "PlayerFragment"

        /**
         * Identity hash of the arguments Bundle from the latest newInstance(PlayerData) call. It
         * is zero until that first call, so until then fragments built by the other factories,
         * whose own hash is also zero, count as current.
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
            // Writes the values straight into fields rather than into arguments. A null
            // orientation keeps so at its preference default.
            return PlayerFragment().apply {
                content = context
                savedPosition = position
                if (screenOrientation != null) {
                    this.so = screenOrientation
                }
                this.nextPrevClicked = nextClicked
                this.isTabletFullscreen = isTabletFulscreen
            }
        }

        fun newInstance(): PlayerFragment {
            // Returns a fragment with no arguments and no content set.
            return PlayerFragment()
        }

        const val TABLET_PORTRAIT_FULLSCREEN = "TABLET_PORTRAIT_FULLSCREEN"
        private const val MODERATION_POPUP_DELAY = 5L
        private const val WAIT_MODERATION_URL_LIFETIME = 1L
        /**
         * Seconds per forward or rewind tap. handleFwdCount multiplies the tap count by it for the
         * label (three taps show +30), and runFwdCallback applies the same 10 seconds per tap.
         */
        const val FWD_IN_SECONDS = 10
        const val ANALYTICS_TIMER = 30L

        /**
         * Stores the PlayerData under playerData, which onCreate reads back. The Bundle's identity
         * hash goes into both the companion and the new fragment, marking that fragment as
         * current. Creating another such fragment changes actualInstanceHash, so isActual then
         * turns false for the earlier one.
         */
        fun newInstance(playerData: PlayerData): PlayerFragment {

            val fragment = PlayerFragment()

            val args = Bundle(1)

            actualInstanceHash = System.identityHashCode(args)
            fragment.apply { playerFragmentInstanceHash = actualInstanceHash }
            args.putParcelable("playerData", playerData)
            fragment.arguments = args
            return fragment
        }

        /**
         * Removes every fragment the manager holds, not only players, then replaces the container
         * with a new channel player. No back stack entry is added, so back does not return to the
         * previous player.
         */
        fun startChannel(item: ChannelResponse, childFragmentManager: FragmentManager, playerContainer: Int){
            clearStack(childFragmentManager)
            // Inside the companion, this::class is the companion object's class, so the tag is the
            // companion's simple name rather than PlayerFragment.
            childFragmentManager
                    .beginTransaction()
                    .replace(playerContainer, newInstance(PlayerData(item)), this::class.java.simpleName)
                    .commit()

        }
        /**
         * Same flow as startChannel, but the new player is built from an EPG event.
         */
        fun startEpg(epgEvent: EpgEventResponse, childFragmentManager: FragmentManager, playerContainer: Int){
            clearStack(childFragmentManager)
            childFragmentManager
                    .beginTransaction()
                    .replace(playerContainer, newInstance(PlayerData(epgEvent)), this::class.java.simpleName)
                    .commit()

        }


        /**
         * Adds a video asset player on top of the activity's container with a back stack entry,
         * after removing any PlayerFragment already in that manager. It returns the fragment so
         * the caller can set callbacks. Popping the entry detaches it, and onDetach then puts the
         * activity back in portrait.
         */
        fun startAsset(asset: VideoAssetResponse, activity: FragmentActivity, playerContainer: Int): PlayerFragment {
            val base = newInstance(PlayerData(asset))
            with(activity.supportFragmentManager){
                removePlayerInStack(this)
                beginTransaction()
                        .add(playerContainer, base, this@Companion::class.java.simpleName)
                        .addToBackStack(null)
                        .commit()
            }
            return base
        }

        /**
         * Each removal is its own transaction. Commits run in the order they are made, so these
         * removals run before the caller's add.
         */
        private fun removePlayerInStack(fragmentManager: FragmentManager) {
            val fm = fragmentManager

            fm.fragments.forEach {
                if (it is PlayerFragment) {
                    fm.beginTransaction().remove(it).commit()
                }
            }
        }

        /**
         * Removes all fragments in the manager, one transaction each, without back stack entries.
         */
        private fun clearStack(fragmentManager: FragmentManager){
            val fm = fragmentManager
            val clearStack = { fm.fragments.forEach {
                fm.beginTransaction().remove(it).commit()
            }
            }

            clearStack.invoke()
        }

        /**
         * Unlike startChannel, this adds the player after clearing and puts it on the back stack.
         * Back then removes the player, and the cleared fragments do not come back.
         */
        fun startEpgAsset(epgAssetContentItem: EpgAssetContentItem, childFragmentManager: FragmentManager, playerContainer: Int){
            clearStack(childFragmentManager)
            childFragmentManager.beginTransaction()
                    .add(playerContainer, newInstance(PlayerData(epgAssetContentItem)), this::class.java.simpleName)
                    .addToBackStack(null)
                    .commit()
        }

        /**
         * Applies a burst of forward or rewind taps once fwdCallback fires, one second after the
         * last tap. It works from the seek bar position plus 10 seconds per net tap, compared with
         * savedPosition, and clamps forward jumps during an airing programme to the live position.
         * Afterwards it restarts the ticker, resets the counter and sends RESUME.
         */
        private fun runFwdCallback(fragment: PlayerFragment) {
            val disposables = fragment.compositeDisposable
            // Stops the running ticker so it cannot overwrite the bar during the seek;
            // updateTimeLine below starts a new one.
            disposables.clear()

            var fwdCalled = false
            // Example: the bar at 120 with three forward taps gives 150; the bar at 300 with two
            // rewind taps gives 280.
            val progress = fragment.progressSb.progress + 10 * fragment.fwdCount

            // Rewind case: the first rewind tap stored the bar position (300 in the example), so
            // 280 <= 300 seeks to 280 and clears savedPosition.
            if (fragment.savedPosition != 0 && progress <= fragment.savedPosition) {
                fragment.player?.seekTo((progress * 1000).toLong())
                fragment.savedPosition = 0
            } else if (fragment.fwdCount < 0) {
                // Reached on a net rewind whose target is not at or below savedPosition, for
                // example when the bar was at 0 and nothing was saved; the player returns to
                // savedPosition.
                fragment.player?.seekTo(fragment.savedPosition * 1000L)
                fragment.savedPosition = 0
            } else if (fragment.fwdCount > 0) {
                // fwdCalled is assumed true here and cleared again below unless the jump hits the
                // live clamp.
                fwdCalled = true
                val livePositionSeconds = fragment.livePositionSeconds(fragment.content)
                when {
                    // Both live branches seek to the live position. For example, with the
                    // programme live at 140 s, a target of 150 is clamped to 140.
                    fragment.isContentBookmarkedAndLive(progress, livePositionSeconds) -> {
                        fragment.seekTo(livePositionSeconds)
                    }
                    fragment.isSeekPositionLive(progress, livePositionSeconds) -> {
                        fragment.seekTo(livePositionSeconds)
                    }
                    else -> {
                        // An ordinary forward jump seeks to the computed second, and
                        // sendResumeTracking then receives false.
                        fwdCalled = false
                        fragment.player?.seekTo((progress * 1000).toLong())
                    }
                }
            }

            // Restarts the ticker from the new position and clears the +N or -N label before the
            // RESUME event is sent.
            fragment.updateTimeLine(fragment.content.end, fragment.content.start)
            fragment.hideFwdCounter()
            fragment.sendResumeTracking(fwdCalled)
        }

        /**
         * Ends the click-blocking window that clickBlockerGoneTimer started. It also clears
         * nextPrevClicked, so later view teardown resets crop and system bars again.
         */
        private fun runClickBlockerCallback(fragment: PlayerFragment) {
            fragment.requireView().findViewById<View>(com.pelratra.voliatv.R.id.playerClickBlocker)?.visibility = View.GONE
            fragment.nextPrevClicked = false
        }
    }

    /************************************************************************************************
     * Nested classes
     *************************************************************************************************/

    interface PlayerCallback {
        /**
         * Implemented by the host that knows the channel schedule; onPrevClick and onNextClick use
         * it for content that is not a video asset.
         */
        fun startPreviousTrack(content: IContent)
        fun starNextTrack(content: IContent)
    }
    
    /**
     * Host hooks for channel and catch-up playback: fullscreen switching, landscape overlays,
     * stream errors, settings and favourites refresh. It also serves as the mute-state holder for
     * VolumeController and takes precedence over vodCallback in initVolumeController.
     */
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
    
    /**
     * Host hook for video assets: it reports favourite toggles and serves as the mute-state holder
     * when no EpgCallback is set.
     */
    interface VodCallback : VolumeController.MuteStateHolder {
        fun onFavoritesChanged(isFavorite: Boolean)
    }
    
    /**
     * These view references are rebound by setPortraitStyle, setLandscapeStyle,
     * setEpgVolumeControls and setVideoUi, because portrait and landscape use different widgets.
     * They must not be read before initUi has run once.
     */
    private lateinit var positionTv: TextView
    private lateinit var durationTv: TextView
    private lateinit var playerVolume: VerticalSeekBar
    private lateinit var progressSb: SeekBar
    private lateinit var fullscreenIv: ImageView
    private lateinit var mute: CheckBox
    private lateinit var volumeController: VolumeController
    /**
     * Set by the connection callback for the current instance only; it is null before that.
     */
    var playerService: PlayerService? = null
    
    private var friendlyName: String? = null
    internal lateinit var viewModel: EPlayerViewModel
    private var epgCallback: EpgCallback? = null
    private var vodCallback: VodCallback? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Set on connection and cleared on disconnect. While it is still true, startPlayerService
     * attaches the player at once instead of waiting for the callback.
     */
    var isBound = false
    /**
     * Toggled by the lock and unlock buttons. While it is true, onOrientationChange ignores device
     * rotation.
     */
    private var locked = false
    private var decorView: View? = null
    /**
     * Set in onPause and never cleared in this class. After any pause, the cast hand-off shows the
     * holder instead of restarting the cast player.
     */
    private var isPauseCalled = false
    /**
     * Set once the end of the timeline has been handled. After that,
     * checkCurrentContentAndSendStop sends no second stop event, since timelineMaxDone already
     * sent one.
     */
    private var hasTimelineMaxDone = false
    private var playerCallback: PlayerCallback? = null
    /**
     * A context carrying the locale from LanguageManager, rebuilt in onStart. User-facing strings
     * are read through it.
     */
    private lateinit var newContext: Context
    private var orientationManager: OrientationManager? = null
    /**
     * The last orientation accepted by onOrientationChange, null until then. It is separate from
     * so, which is the layout mode the controls target.
     */
    private var screenOrientation: OrientationManager.ScreenOrientation? = null
    /**
     * Set by fullScreenDisable so that the portrait switch it triggers skips showSystemUI once.
     */
    private var shouldSkipSystemUI = false
    
    /**
     * Bar position in seconds, captured at the first rewind tap or catch-up seek-bar touch and
     * used as the reference point when the seek is applied. Zero means nothing is saved.
     */
    private var savedPosition: Int = 0
    /**
     * Net forward taps minus rewind taps since the last applied jump. runFwdCallback turns it into
     * seconds, and hideFwdCounter resets it to zero.
     */
    private var fwdCount = 0
    // 2: any error, 3: stream limit dialog, 4: lost connection
    private var errorDialogMarker = 0
    private var playerFragmentInstanceHash: Int = 0
    
    /**
     * The last second written by the ticker. sendTrackingStop reports it and stores it as the
     * pause position.
     */
    private var progressSeconds: Int = 0
    /**
     * Makes the first isPlaying=true run initUi exactly once for this instance.
     */
    private var isProgressActivated = false
    /**
     * True from a next or previous tap, or from the factory argument, until the click-blocker
     * runnable clears it. While it is set, view teardown and detach leave crop, system bars and
     * orientation alone for the next player.
     */
    private var nextPrevClicked: Boolean = false
    /**
     * Tablet-only flag for the fullscreen player layout. It is toggled by the tablet fullscreen
     * button and cleared when the device rotates to portrait.
     */
    private var isTabletFullscreen = false
    
    /**
     * Updated by onCastState. While true, a buffered local stream is paused and handed to the cast
     * side, and the video blocker stays visible.
     */
    private var isCastConnected = false
    private var castHolderFragment: CastHolderFragment? = null
    private var castManager: CastManager? = null
    
    /**
     * Scoped to the activity, so the next or previous asset requested through it is handled
     * outside this fragment.
     */
    private val eventsModel: PlayerEventsViewModel by activityViewModels()
    /**
     * Holds only the PLAYING tracking timers; sendTrackingStop clears them.
     */
    private var playingCd = CompositeDisposable()
    /**
     * Resolved from playerData in onActivityCreated. Most methods assume it is set.
     */
    private lateinit var content: IContent
    private lateinit var playerData: PlayerData
    /**
     * The last favourites popup, kept so it can be dismissed in onStop and before a relayout for
     * orientation.
     */
    private var viewState: AddFavoritesPopupBuilder? = null
    /**
     * Counts setVideoUi calls so that only the first two rebuild the timeline.
     */
    private var videoAssetUiTimelineSetCounter = 0
    /**
     * Set by bindPlayer and cleared by playerEventListener once the stream prepared after the bind
     * is ready.
     */
    private var isNeedSeekToAfterBindPlayer = false
    /**
     * Within this class it is only ever cleared, by the seek-bar listener before it seeks.
     */
    val cd = CompositeDisposable()
    /**
     * Holds the timeline ticker, which each updateTimeLine replaces, plus the cast message timer.
     * It is cleared on pause, seek, view destruction and destroy.
     */
    private val compositeDisposable = CompositeDisposable()
    
    private val playerCd: CompositeDisposable = CompositeDisposable()
    /**
     * Bound to the looper of the thread that constructs the fragment. It runs the jump,
     * click-blocker and touch re-enable runnables, and onPause removes all of them.
     */
    private val handler = Handler()

    /**
     * Views that the lock button hides and that unlock shows again for non-asset content. The list
     * is built on first use and then cached, so it keeps the progress, time, fullscreen and volume
     * widgets that were bound at that moment; later rebinding for orientation does not update it.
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
     * Asset counterpart used on unlock. It has no portrait progress group, seek bar, fullscreen
     * button or cast button.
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
    
    
    /**
     * The target layout orientation, starting from the stored preference. The fullscreen buttons
     * flip it, and isPortraitStyle and isFullScreen read it.
     */
    private var so = PreferenceUtil.epgScreenOrientation
    
    
    /**
     * Posted by clickBlockerGoneTimer after 1, 3 or 4 seconds depending on the caller.
     */
    private val clickBlockerCallback = Runnable { runClickBlockerCallback(this) }
    // Applies the accumulated forward/rewind jumps once tapping stops
    private val fwdCallback = Runnable { runFwdCallback(this) }
    /**
     * Only the current instance reacts to the connection. It keeps the service, sends the
     * content_track and play intents with its playerData, attaches the player and starts watching
     * service errors. A stale instance leaves isBound false and the player unset.
     */
    private val playerServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            if (isActual()) {
                val binder: PlayerService.MyLocalBinder = service as PlayerService.MyLocalBinder
                playerService = binder.getService()
                isBound = true
                // The content is set on the service before play is requested.
                PlayerService.sendServiceIntent(requireContext(), "service_action_content_track", playerData)
                PlayerService.sendServiceIntent(requireContext(), "service_action_play", playerData)
                bindPlayer()
                addPlayerErrorObserver()
            }
        }

        // Android calls this only when the service goes away unexpectedly, not on unbindService;
        // playerService keeps its old value.
        override fun onServiceDisconnected(name: ComponentName) {
            isBound = false
        }
    }
    
    /**
     * Added to the player in bindPlayer and removed in onPause. It drives the delayed start seek,
     * the play/pause icon, the preloader, the cast hand-off and end-of-stream handling.
     */
    private val playerEventListener = object : Player.EventListener {
        // Set once BUFFERING is seen while a post-bind seek is pending. A READY state reported
        // before the new preparation therefore does not trigger the seek.
        private var preparedAfterBind = false

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // The content is prepared (BUFFERING) after the bind, keeping the position of what played
            // before: once it is ready (or already past its end) it goes where bindPlayer meant it to start.
            if (isNeedSeekToAfterBindPlayer && playbackState == Player.STATE_BUFFERING) preparedAfterBind = true
            if (preparedAfterBind && (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED)) {
                isNeedSeekToAfterBindPlayer = false
                preparedAfterBind = false
                // Channels and live catch-up without a bookmark go to the player's default (live)
                // position; everything else goes to the bookmark or the live offset.
                if (PlayerUtil.isChannelOrLiveCatchup(content) && !content.isBookmarked) player?.seekToDefaultPosition()
                else seekBookmarkedAssetOnStart(content)
                // Seeking usually changes the state again, so the rest of this call runs only if
                // the state is still the one being handled.
                if (player?.playbackState != playbackState) return
            }
            // Paused but ready means the stream has loaded, so the preloader is hidden.
            if ( !playWhenReady && playbackState == Player.STATE_READY) {
                playerProgressHide()
            }
            // Any state with playWhenReady false shows the play icon, even before READY.
            if (! playWhenReady) {
                val uiToggleCheckbox: ImageView? = requireView().findViewById(R.id.pcPlayPauseIv)
                uiToggleCheckbox?.setImageResource(ua.lifecell.tv.R.drawable.ic_play)
            }
            // With a cast session, local playback is paused once buffered. If the cast device
            // already holds different content and no pause has happened, the cast player is
            // restarted with this content; otherwise the holder is shown unless one already
            // exists.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                /**
                 * only display Google cast holder when we have the stream fully buffered.
                 */
                if (isCastConnected) {
                    // The duration is known at this point, so a video asset gets its runtime
                    // before the hand-off.
                    fixVideoDuration()
                    player?.playWhenReady = false
                    val currentCastPlayerContent = PreferenceUtil.castPlayerContent
                    val currentContentUrl = currentCastPlayerContent?.contentUrl
                    val newContentUrl = content.contentUrl
                    if (currentCastPlayerContent != null && currentContentUrl != newContentUrl && ! isPauseCalled) {
                        castManager?.restartCastPlayer()
                    } else {
                        if (null == castHolderFragment) {
                            showCastHolder()
                        }
                    }
                }
            } else {
                // STATE_ENDED with playWhenReady true runs the end-of-timeline handling; the seek
                // bar's max check can also trigger it.
                if (playbackState == Player.STATE_ENDED) {
                    /**
                     * if we see Play state 4, then we have reached the end of the stream.
                     */
                    timelineMaxDone()
                }
            }
        }

        // The icon follows isPlaying, while the first true value builds the UI through initUi,
        // after the bookmark seek, so the ticker starts from the real position.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            val icon = if (isPlaying) ua.lifecell.tv.R.drawable.ic_pause else ua.lifecell.tv.R.drawable.ic_play
            val view: ImageView? = requireView().findViewById(R.id.pcPlayPauseIv)
            view?.setImageResource(icon)
            if (isPlaying) {
                requireView().findViewById<View>(R.id.playerClickBlocker).setVisibility(View.GONE)
                playerProgressHide()
            }
            if (isPlaying && ! isProgressActivated) {
                initUi()
                isProgressActivated = true
            }
        }
    }
    /**
     * Delays system bar changes by 100 ms; its callbacks are never removed in this class.
     */
    private val systemUiHandler = Handler()
    
    /**
     * Classifies each new video size against the screen and records it in
     * VideoCropFactorController. Non-asset content also reapplies the saved crop choice.
     */
    private val videoAspectRatioChangedListener = object : VideoListener {
        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            // Width times pixel aspect divided by height is the displayed aspect ratio: 1920×1080
            // with square pixels gives about 1.78.
            VideoCropFactorController.setCropFactorContext(calculateTrimFactorAvailability(width * pixelWidthHeightRatio / height))
            if ( !PlayerUtil.isVideoAsset(content)) {
                restoreCropFactorIfNeeded()
            }
        }

        // Compares the stored screen height divided by width with the video ratio, with a 0.05
        // tolerance. For a 1.78 video, a height and width stored as 2400 and 1080 give 2.22, which
        // is more than 0.05 above, so the result is HorizontalTrimEnabled; stored as 1080 and 2400
        // they give 0.45, so the result is VerticalTrimEnabled.
        private fun calculateTrimFactorAvailability(pixelWidthHeightRatio: Float): VideoCropFactorController.TrimFactor {
            val displayRatio: Float = PreferenceUtil.screenHeightPixels.toFloat() / PreferenceUtil.screenWidthPixels.toFloat()
            return when {
                // The ratio text stored here is what areCurrentAndLastCropFactorSame compares
                // later.
                displayRatio > pixelWidthHeightRatio + 0.05f -> {
                    VideoCropFactorController.TrimFactor.HorizontalTrimEnabled(pixelWidthHeightRatio.toString())
                }
                displayRatio < pixelWidthHeightRatio - 0.05f -> {
                    VideoCropFactorController.TrimFactor.VerticalTrimEnabled(pixelWidthHeightRatio.toString())
                }
                else -> {
                    // Within the tolerance, assets get full trim and other content gets none.
                    if (PlayerUtil.isVideoAsset(content)) VideoCropFactorController.TrimFactor.FullTrimEnabled else VideoCropFactorController.TrimFactor.NoTrimEnabled
                }
            }
        }
    }
    
    private val tabletFullscreenClickListener = View.OnClickListener { tabletFullscreenClickListener(it) }

    private val phoneFullscreenListener = View.OnClickListener { phoneFullscreenListener(it) }

    /**
     * True when the content is the programme airing now and second i lies past live position l,
     * that is, the seek target is in the future.
     */
    private fun isSeekPositionLive(i: Int, l: Long): Boolean {
        return content.isCurrentEpg && i > l.toInt()
    }

    /**
     * Same as isSeekPositionLive but also requires a bookmarked item; both lead to the same live
     * seek.
     */
    private fun isContentBookmarkedAndLive(i: Int, l: Long): Boolean {
        return isSeekPositionLive(i, l) && content.isBookmarked
    }

    /**
     * Posted 100 ms later, and the condition is checked when it runs. Assets always go immersive;
     * other content does so only in landscape style.
     */
    private fun hideSystemUI() {
        systemUiHandler.postDelayed({
            if (PlayerUtil.isVideoAsset(content) || !isPortraitStyle()) {
                activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
        }, 100)
    }

    /**
     * Assets get their bars back at once. Other content waits 100 ms and restores them only if the
     * layout is still portrait style then, so landscape keeps them hidden.
     */
    private fun showSystemUI() {
        if (PlayerUtil.isVideoAsset(content)) {
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            systemUiHandler.postDelayed({
                if (isPortraitStyle()) {
                    activity?.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }, 100)
        }
    }

    /**
     * playerData is read only when that argument exists; the IContent and empty factories leave it
     * unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey("playerData")) {
                playerData = it.getParcelable("playerData")!!
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.e_player_fragment, container, false)
    }

    /**
     * The order matters: the view model first, then content from playerData, then the decor view,
     * then the observers, which need viewLifecycleOwner and content.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(EPlayerViewModel::class.java)
        content = PlayerUtil.getPlayerContent(playerData)
        decorView = requireActivity().window.decorView

        // Video assets are forced into landscape at once; onDetach restores portrait when the
        // player closes.
        if (content is VideoAssetResponse) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            hideSystemUI()
        }

        viewModel.setContent(content)

        initObservers()
    }

    /**
     * newContext is rebuilt on every start, so a language change made elsewhere shows up when the
     * player comes back.
     */
    override fun onStart() {
        super.onStart()
        val resources = resources
        val configuration = Configuration(resources.configuration)
        val language = LanguageManager.getInstance(context).locale
        configuration.setLocale(Locale(language))
        newContext = requireContext().createConfigurationContext(configuration)
    }

    /**
     * Every resume rebinds the service, because onPause always unbinds it.
     */
    override fun onResume() {
        super.onResume()
        startPlayerService()
    }

    /**
     * Runs on each resume. It starts the player timer, sets up cast only when Play services are
     * available, shows the preloader, starts rotation tracking and binds to the service. The
     * player is attached either here, when the service is still bound, or later in the connection
     * callback.
     */
    private fun startPlayerService() {
        EventManager.startTimer("player", System.currentTimeMillis())
        if (content is VideoAssetResponse) {
            hideSystemUI()
        }
        val gmsGetStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        if (gmsGetStatus == ConnectionResult.SUCCESS) {
            initCast()
        }
        // Removes a leftover cast holder when no cast session is known.
        if (!isCastConnected && castHolderFragment != null) {
            hideCastHolder()
        }

        // The preloader stays up until the player reports READY or playing, or an error arrives.
        playerProgressShow()
        setOrientationManager()
        bindService()
        if (isBound) {
            bindPlayer()
        }
        // sendResumeTracking sends RESUME only when the tracking body or its event type is
        // missing.
        sendResumeTracking()
        // When a tracking body exists, the PLAYING timer is restarted with the manager's interval,
        // because onPause cleared the old one through sendTrackingStop.
        if (TrackingManager.streamTrackingBody != null) {
            startPlayingTimer(TrackingManager.getTrackingInterval())
        }
        if (!isPortraitStyle()) {
            hideSystemUI()
        }
    }

    /**
     * Unbinds first, then stops the service. unbindService throws if this connection is not
     * currently bound.
     */
    private fun stopPlayerService() {
        val context = requireContext()
        context.unbindService(playerServiceConnection)
        context.stopService(Intent(context, PlayerService::class.java))
    }

    /**
     * Observed with the view lifecycle, so the observer ends with the view. Each error hides the
     * preloader first.
     */
    private fun addPlayerErrorObserver() {
        playerService?.errors?.observe(viewLifecycleOwner, Observer { error ->
            playerProgressHide()

            when {
                error == PlayerServiceError.ConnectionLost -> onConnectionLost()
                error == PlayerServiceError.Common -> onCommonError()
                error == PlayerServiceError.DRM -> onDrmDialogError()
            }
        })
    }

    private fun onDrmDialogError() {
        showDRMDialog()
    }

    /**
     * Both closing and cancelling the dialog leave an asset player through back; for other content
     * the dialog just closes.
     */
    private fun showDRMDialog() {
        val text = newContext.getString(R.string.pf_drm_error_message)
        showMessageDialog(closeCallback = {
            backToAssetScreen()
        }, message = text, firstButtonText = null, cancelCallback = {
            backToAssetScreen()
        })
    }

    /**
     * The repeat button asks the service to retry with the same content.
     */
    private fun onConnectionLost() {
        val text = newContext.getString(R.string.pf_connection_lost_message)
        val buttonText = newContext.getString(R.string.repeat)
        showMessageDialog(
            message = text,
            firstButtonText = buttonText,
            callback = { playerService?.retry() },
            firstButtonBgId = R.drawable.bg_obd_button_orange
        )
    }

    /**
     * Same retry flow as onConnectionLost, with the generic error text.
     */
    private fun onCommonError() {
        val text = newContext.getString(R.string.pf_error_message)
        val buttonText = newContext.getString(R.string.repeat)
        showMessageDialog(
            message = text,
            firstButtonText = buttonText,
            callback = { playerService?.retry() },
            firstButtonBgId = R.drawable.bg_obd_button_orange
        )
    }

    /**
     * Video assets close the player screen; channel content stays on screen.
     */
    private fun backToAssetScreen() {
        if (content is VideoAssetResponse) {
            activity?.onBackPressed()
        }
    }

    /**
     * Compares this fragment's stored hash with the companion's latest one.
     */
    private fun isActual(): Boolean {
        return playerFragmentInstanceHash == actualInstanceHash
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. The result arrives later, in
     * playerServiceConnection.
     */
    private fun bindService() {
        val intent = Intent(requireContext(), PlayerService::class.java)
        requireContext().bindService(intent, playerServiceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun isCastPlaying() = castManager?.castState == CastState.CONNECTED

    /**
     * Sends the pause position that sendTrackingStop stored. Callers pass true after a jump or
     * seek that was clamped to live or resolved against savedPosition.
     */
    private fun sendResumeTracking(shouldResetVideoToChannel: Boolean = false) {
        if (TrackingManager.streamTrackingBody?.eventType == null) {
            viewModel.sendTrackingEvent(content, "RESUME", TrackingManager.pausePosition, shouldResetVideoToChannel)
        }
    }

    /**
     * Creates the CastManager once per resume, since onPause nulls it. It gets the cast button,
     * the current content and this fragment for both callbacks, and records the device name of any
     * open session. The context is then initialised on every call.
     */
    private fun initCast() {
        if (castManager == null) {
            val sharedInstance = CastContext.getSharedInstance()
            friendlyName = sharedInstance?.sessionManager?.currentCastSession?.castDevice?.friendlyName
            castManager = CastManager(
                sharedInstance,
                this,
                requireView().findViewById<MediaRouteButton>(com.pelratra.voliatv.R.id.pcMediaRouteButton),
                content,
                this
            )
        }
        castManager?.setPlayerCallback(this)
        castManager?.initCastContext(TAG)
    }

    /**
     * The order is: flag the pause, store the position as the bookmark, drop pending jumps and
     * timers, stop rotation tracking, release the service, detach the listener, drop the cast
     * manager, send a stop event if this content is being tracked, and restore the system bars.
     */
    override fun onPause() {
        super.onPause()
        isPauseCalled = true
        saveExoplayerPosition()
        hideFwdCounter()
        handler.removeCallbacks(fwdCallback)
        handler.removeCallbacks(clickBlockerCallback)
        // Also drops the delayed touch re-enable posted by hideAndDisablePlayerController.
        handler.removeCallbacksAndMessages(null)
        disableOrientationManager()
        // Video assets stop the service only once a player exists; without one the connection is
        // still unbound. All other content always stops it.
        if (PlayerUtil.isVideoAsset(content)) {
            if (player != null) {
                stopPlayerService()
            } else {
                requireContext().unbindService(playerServiceConnection)
            }
        } else {
            stopPlayerService()
        }
        player?.removeListener(playerEventListener)

        castManager?.removeCastContext()
        castManager = null

        checkCurrentContentAndSendStop()
        showSystemUI()
        EventManager.endTimer("player", System.currentTimeMillis())
    }

    /**
     * Stores whole seconds as the bookmark, so 93 750 ms becomes 93. Nothing is stored while the
     * cast holder is shown.
     */
    private fun saveExoplayerPosition() {
        player?.let {
            val currentPosition = (it.currentPosition / 1000).toInt()

            if (castHolderFragment == null) {
                content.bookmarkSeconds = currentPosition
            }
        }
    }

    override fun onStop() {
        super.onStop()
        viewState?.dismiss()
    }

    /**
     * Stops the ticker and unregisters the volume observer. Unless a next or previous switch is
     * under way, it also resets asset crop and restores the system bars. The decor listener is
     * replaced with an empty one so it stops calling into this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        playerCd.clear()
        disableVolumeController()
        if (!nextPrevClicked) {
            resetCropController()
            showSystemUI()
        }
        decorView?.setOnSystemUiVisibilityChangeListener { }
    }

    override fun onDetach() {
        castManager?.castCd?.clear()
        // content may be unset if the fragment never reached onActivityCreated, hence the
        // isInitialized check. Closing an asset player, rather than switching episodes, puts the
        // activity back in portrait.
        if (::content.isInitialized && PlayerUtil.isVideoAsset(content) && !nextPrevClicked) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            showSystemUI()
        }
        super.onDetach()
    }

    /**
     * Settings and cast holder children get this fragment as their callback whenever they attach,
     * including after recreation.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is ExoplayerSettingsFragment) {
            childFragment.setCallback(this)
        } else if (childFragment is CastHolderFragment) {
            (childFragment as CastHolderFragment).setCallback(this)
        }
    }

    /**
     * Each one-shot event LiveData is reset to Default after handling, so the same event is not
     * replayed when the view is observed again.
     */
    private fun initObservers() {
        viewModel.webViewToken.observe(viewLifecycleOwner) { event ->
            if (PlayerUtil.isVideoAsset(content) && event is PlayerVMEvent.WebViewToken) {
                val token = event.response.data.token
                openView(token)
            }
            setDefaultEvent(event, viewModel.webViewToken)
        }
        viewModel.hideNavigationPanelLd.observe(viewLifecycleOwner) { event ->
            if (event is PlayerVMEvent.HideNavigationPanel) {
                hideSystemUI()
            }
            setDefaultEvent(event, viewModel.hideNavigationPanelLd)
        }
        // A 403 from tracking pauses playback. EST and TVOD assets get the simultaneous-stream
        // message, other assets get a message chosen by error code, and non-asset content hands
        // the error to the host.
        viewModel.trackingErrorLd.observe(viewLifecycleOwner, { event ->
            if (event is PlayerVMEvent.TrackingError) {
                val error = event as PlayerVMEvent.TrackingError
                if (error.errorCode == 403) {
                    if (player != null) {
                        player!!.playWhenReady = false
                    }
                    if (PlayerUtil.isVideoAsset(content)) {
                        val visibilityVodType = content.visibilityVodType
                        if (visibilityVodType == "EST" || visibilityVodType == "TVOD") {
                            setTvodErrorStream()
                        } else {
                            defineSvodAvailableTextsAndShowPopUp(error.errorMessage)
                        }
                    } else if (epgCallback != null) {
                        epgCallback!!.showStreamError(error.errorMessage)
                    }
                }
            }
            setDefaultEvent(event, viewModel.trackingErrorLd)
        })
        // Channel favourite changes only refresh the host's id list. Movie favourites show a toast
        // on an asset player and otherwise refresh the host.
        viewModel.favoriteListChanged.observe(viewLifecycleOwner) { event ->
            if (event == PlayerVMEvent.FavoriteChannelAdded || event == PlayerVMEvent.FavoriteChannelRemoved) {
                if (epgCallback != null) {
                    epgCallback!!.favoriteIdsListUpdate()
                }
            } else if (event == PlayerVMEvent.FavoriteMovieAdded) {
                if (PlayerUtil.isVideoAsset(content)) {
                    showPlayerMessageDialog(newContext.getString(ua.lifecell.tv.R.string.favorites_added_film))
                } else if (epgCallback != null) {
                    epgCallback!!.favoriteIdsListUpdate()
                }
            } else if (event == PlayerVMEvent.FavoriteMovieRemoved) {
                if (PlayerUtil.isVideoAsset(content)) {
                    showPlayerMessageDialog(newContext.getString(ua.lifecell.tv.R.string.favorites_removed_film))
                } else if (epgCallback != null) {
                    epgCallback!!.favoriteIdsListUpdate()
                }
            } else if (event == PlayerVMEvent.FavoriteError) {
            }
            setDefaultEvent(event, viewModel.favoriteListChanged)
        }


        // Each interval value starts a PLAYING timer for that many minutes and tells the host the
        // stream is available.
        viewModel.intervalLd.observe(viewLifecycleOwner) { timerInterval ->
            startPlayingTimer(
                timerInterval
            )
            if (epgCallback != null) {
                epgCallback!!.onStreamAvailable()
            }
        }
        // A location error opens the VPN dialog, connection errors the lost-connection popup, and
        // timeouts or other errors the retry dialog. A 403 forces a new login: the flag is set,
        // StartActivity opens and this activity finishes.
        viewModel.apiErrorLd.observe(viewLifecycleOwner, { apiError: ApiError ->
            if (apiError == ApiError.API_LOCATION_EXCEPTION) {
                showLocationDialog()
            } else if (apiError == ApiError.API_403) {
                PreferenceUtil.autoLoginError = true
                val activity: FragmentActivity = requireActivity()
                StartActivity.start(activity)
                activity.finish()
            } else if (apiError == ApiError.API_CONNECT_EXCEPTION || apiError == ApiError.API_UNKNOWN_HOST_EXCEPTION) {
                showLostConnectionPopup()
            } else if (apiError == ApiError.API_SOCKET_TIMEOUT_EXCEPTION || apiError == ApiError.API_ANY_ERROR) {
                showAnyErrorDialog()
            }
        })
        // Either partial trim zooms the same way as full trim. NoTrimEnabled, or a null left by
        // invalidate, resets to fit.
        VideoCropFactorController.getCropLd().observe(viewLifecycleOwner) { factor ->
            when (factor) {
                is VideoCropFactorController.TrimFactor.VerticalTrimEnabled,
                is VideoCropFactorController.TrimFactor.HorizontalTrimEnabled -> scalePartVideo()
                VideoCropFactorController.TrimFactor.FullTrimEnabled -> scaleFullVideo()
                else -> scaleDownVideo()
            }
        }
    }

    /**
     * Setting Default calls the same observer again; it does nothing then, and no reset follows
     * because the value is already Default.
     */
    private fun setDefaultEvent(event: PlayerVMEvent, liveData: MutableLiveData<PlayerVMEvent>) {
        if (event !is PlayerVMEvent.Default) {
            liveData.value = PlayerVMEvent.Default
        }
    }

    private fun showFavoriteMessage(@StringRes message: Int) {
        val applicationContext = requireActivity().applicationContext
        Toast.makeText(applicationContext, newContext.getString(message), Toast.LENGTH_SHORT).show()
    }

    /**
     * Attaches the service's player to the PlayerView and adds both listeners. It is called from
     * the connection callback, from resume while still bound, and after a cast session ends.
     */
    private fun bindPlayer() {
        player = playerService?.player
        (view!!.findViewById(com.pelratra.voliatv.R.id.playerView) as PlayerView).player = player
        player?.addListener(playerEventListener)
        player?.addVideoListener(videoAspectRatioChangedListener)

        // While the crop controller has no video size yet, the box starts checked, which means
        // crop is off.
        if (VideoCropFactorController.isReset) {
            view!!.findViewById<CheckBox>(com.pelratra.voliatv.R.id.crop).isChecked = true
        }

        // Set on every bind: the listener seeks again once the content is prepared.
        isNeedSeekToAfterBindPlayer = true
        // Live content without a bookmark gets no seek now; the listener moves it to the default
        // position after preparation. Everything else seeks now and again after preparation.
        if (PlayerUtil.isChannelOrLiveCatchup(content) && !content.isBookmarked) {
        } else {
            seekBookmarkedAssetOnStart(content)
        }
        // Only an existing controller reapplies mute to the new player; the first one is created
        // while initUi runs.
        if (::volumeController.isInitialized) {
            initVolumeController()
        }
    }

    /**
     * A bookmarked item with no stored position starts at the live offset if it is airing now,
     * otherwise at 0. Example: bookmark 0 and a start 10 minutes ago give 585 seconds.
     */
    private fun seekBookmarkedAssetOnStart(content: IContent) {
        var positionSeconds = content.bookmarkSeconds.toLong()
        if (content.isBookmarked && positionSeconds <= 0) {
            positionSeconds = if (content.isCurrentEpg) {
                livePositionSeconds(content)
            } else {
                0
            }
        }
        seekTo(positionSeconds)
    }

    private fun seekTo(positionSeconds: Long) {
        if (player != null) {
            player?.seekTo(positionSeconds * 1000)
        }
    }

    /**
     * Seconds since the programme start minus 15: ten minutes in gives (600 000 − 15 000) / 1000 =
     * 585. Content that is not airing returns 0.
     */
    private fun livePositionSeconds(content: IContent): Long {
        return if (content.isCurrentEpg) {
            val now = Date().time
            // With no start time, the fallback gives (now − (now + 15 000) − 15 000) / 1000 = −30.
            val startTime = content.start?.time ?: (15000 + now)
            (now - startTime - 15000) / 1000
        } else 0
    }

    /**
     * Removes each cast holder child, pops its named back stack entry inclusively, then forgets
     * the reference.
     */
    private fun hideCastHolder() {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is CastHolderFragment) {
                childFragmentManager.beginTransaction().remove(fragment).commit()
                childFragmentManager.popBackStack(CastHolderFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
        castHolderFragment = null
    }

    private fun showCastMessage(newState: Int, deviceName: String) {
        var message: String? = null
        when (newState) {
            0 -> message = newContext.getString(
                    ua.lifecell.tv.R.string.message_chromecast_connect_fail, deviceName)
            1 -> message = newContext.getString(
                    ua.lifecell.tv.R.string.message_chromecast_connected, deviceName)
            2 -> message = newContext.getString(
                    ua.lifecell.tv.R.string.message_chromecast_disconnected, deviceName)
            else -> {
            }
        }
        val advanceTargetDate = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { }, { })
        compositeDisposable.add(advanceTargetDate)
    }

    /**
     * Zoom fills the view and crops whatever overflows.
     */
    private fun scaleFullVideo() {
        (view!!.findViewById(com.pelratra.voliatv.R.id.playerView) as PlayerView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    /**
     * Partial trim uses the same zoom as full trim.
     */
    private fun scalePartVideo() {
        scaleFullVideo()
    }

    /**
     * Fit shows the whole frame, leaving bars where the aspect ratios differ.
     */
    private fun scaleDownVideo() {
        player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        (view!!.findViewById(com.pelratra.voliatv.R.id.playerView) as PlayerView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    /************************************************************************************************
     * Initial UI setup
     *************************************************************************************************/

    private fun initUi() {
        // Rebuilds the whole control layer for the current content and layout. It runs on first
        // play, on unlock, on fullscreen toggles and on accepted rotations, and each run reapplies
        // visibility, listeners and the timeline. Assets take localized titles from ParserInfoVOD;
        // other content uses its own title1, or an empty string.
        var titleTv1 = (content as? VideoAssetResponse)?.let {
            ParserInfoVOD.getLocalizedTitle1(newContext.resources, it)
        } ?: content.title1 ?: ""
        val sb1 = StringBuilder(titleTv1)

        // add trailer label if this track is trailer
        val isTrailer = (content as? VideoAssetResponse)?.isTrailer ?: false
        // The trailer label follows a space, or stands alone when the title is blank.
        if (isTrailer) {
            if (sb1.isNotBlank()) {
                sb1.append(" ")
            }
            sb1.append(newContext.getString(ua.lifecell.tv.R.string.f_player_trailer))
        }

        // The channel layout is reoriented unless a recovery screen is visible over the player.
        if (!PlayerUtil.isVideoAsset(content)) {
            if (!RecoveryFragment.hasVisibleInstance(requireActivity().supportFragmentManager)) {
                setOrientationFeatures()
            }
        }
        setElementsVisibility()
        setSeekBar()
        requireView().findViewById<TextView>(R.id.title1).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.title2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.title1).text = sb1
        val titleTv2 = (content as? VideoAssetResponse)?.let {
            ParserInfoVOD.getLocalizedTitle2(newContext.resources, it)
        } ?: content.title2
        requireView().findViewById<TextView>(R.id.title2).text = titleTv2
        requireView().findViewById<TextView>(R.id.title3).text =
            (content as? VideoAssetResponse)?.let {
                ParserInfoVOD.getLocalizedTitle3(newContext.resources, it)
            } ?: content.title3

        // In portrait style the system bars stay visible for non-asset content, so only fullscreen
        // layouts restart the auto-hide timer.
        decorView?.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            val isPortraitStyle = isPortraitStyle()
            if (isPortraitStyle && !PlayerUtil.isVideoAsset(content)) return@setOnSystemUiVisibilityChangeListener
            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                // system UI became visible: start the auto hide timer
                viewModel.startHideSystemUITimer()
            }
        }
        // Tapping the cast button records the content's names for the cast flow.
        requireView().findViewById<MediaRouteButton>(R.id.pcMediaRouteButton)
            .setOnClickListener {
                EventManager.saveCastNames(content)
            }
    }

    /**
     * Plain live channels without catch-up get no listener; catch-up, channels with catch-up and
     * assets can be scrubbed.
     */
    private fun setSeekBar() {
        if (!PlayerUtil.isCatchup(content) && !PlayerUtil.isChannelWithCatchup(content)) {
            if (!PlayerUtil.isVideoAsset(content)) {
                return
            }
        }
        progressSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This also fires for the ticker's own updates. Reaching max outside the live part of
            // the airing programme ends the timeline: next catch-up, next episode, or close.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar?.let {
                    val liveContent = livePositionSeconds(content)
                    if (!isContentLive(seekBar, liveContent) && seekBar.progress >= seekBar.max) {
                        cd.clear()
                        timelineMaxDone()
                    }
                }
            }

            // For catch-up channels, the starting position is kept (unless a rewind already saved
            // one) and a stop event goes out before the seek.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    Event.PLAYER_PROGRESS_BAR_REWIND.save(
                        contentType = getContentTypeForVod(content.videoType.operationValue),
                    )
                    if (PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isLiveCatchup(
                            content
                        )
                    ) {
                        if (savedPosition == 0) {
                            savedPosition = seekBar.progress
                        }
                        sendTrackingStop()
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    val liveContent = livePositionSeconds(content)
                    // Releasing at max during an airing programme pulls the thumb back 15 seconds.
                    // Example: max 3600 and live 1200 give 3585, which is still past live, so the
                    // seek below goes to 1200.
                    if (isContentLive(seekBar, liveContent) && seekBar.progress == it.max) {
                        seekBar.progress -= 15
                    }
                    var changedPosition = false
                    // A position still at max is left to onProgressChanged; nothing is seeked
                    // here.
                    if (seekBar.progress < seekBar.max) {
                        cd.clear()
                        if (PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isLiveCatchup(
                                content
                            )
                        ) {
                            // A drag that ends past the airing programme's live position is
                            // clamped to it.
                            if (savedPosition <= seekBar.progress) {
                                if (isContentBookmarkedAndLive(
                                        seekBar,
                                        liveContent
                                    )
                                ) {
                                    seekTo(liveContent)
                                } else if (isContentLive(seekBar, liveContent)) {
                                    seekTo(liveContent)
                                } else {
                                    player?.seekTo(savedPosition * 1000L)
                                }
                                savedPosition = 0
                                changedPosition = true
                            } else {
                                // Dragging back before the saved point seeks to the chosen second
                                // and keeps savedPosition for the next comparison.
                                player?.seekTo(seekBar.progress * 1000L)
                            }
                        } else {
                            player?.seekTo(seekBar.progress * 1000L)
                        }

                        // Restarts the ticker from the new position; RESUME carries whether the
                        // catch-up path moved relative to savedPosition.
                        updateTimeLine(content.end, content.start)
                        sendResumeTracking(changedPosition)
                    }
                }
            }

            // Same test as isSeekPositionLive, read from the bar.
            fun isContentLive(
                seekBar: SeekBar,
                liveSeconds: Long
            ) = content.isCurrentEpg && seekBar.progress > liveSeconds.toInt()

            fun isContentBookmarkedAndLive(
                seekBar: SeekBar,
                liveSeconds: Long
            ) = isContentLive(seekBar, liveSeconds) && content.isBookmarked
        })
    }

    /**
     * Sends a stop event first. Catch-up then moves to the next programme through the next button,
     * series go to the next episode or close after the last one, and films close.
     * hasTimelineMaxDone then blocks a second stop in checkCurrentContentAndSendStop.
     */
    private fun timelineMaxDone() {
        sendTrackingStop()
        when (content.videoType) {
            VideoType.CATCHUP -> {
                requireView().findViewById<ImageView>(R.id.next).performClick()
            }
            VideoType.TV_SERIES -> {
                if (PlayerUtil.isEpisodeNotLast(content)) {
                    requireView().findViewById<ImageView>(R.id.next).performClick()
                } else {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
            VideoType.VOD -> {
                requireActivity().supportFragmentManager.popBackStack()
            }
            else -> {}
        }
        hasTimelineMaxDone = true
    }

    /**
     * Only while playing: it hides the controller and swallows touches for 500 ms, so touches in
     * that window do not reach the controller.
     */
    private fun hideAndDisablePlayerController() {
        if (player?.isPlaying == true) {
            requireView().findViewById<PlayerView>(R.id.playerView).hideController()
            requireView().findViewById<PlayerView>(R.id.playerView)
                .setOnTouchListener { _, _ ->
                    true
                }
            handler.postDelayed({
                requireView().findViewById<PlayerView>(R.id.playerView)
                    .setOnTouchListener { _, _ ->
                        false
                    }
            }, 500)
        }
    }

    /**
     * Volume controls follow local portrait style, which ignores the host's fullscreen flag.
     * Landscape always uses landscape volume controls and asks the host for fullscreen. The mute
     * state is reapplied at the end.
     */
    private fun setOrientationFeatures() {
        viewState?.dismiss()
        hideAndDisablePlayerController()

        // Read before the layout switch; isPortraitStyle below can differ from it when the host's
        // fullscreen flag is set.
        val isPortraitLocalStyle = isLocalPortraitStyle()
        if (isPortraitStyle()) {
            setPortraitStyle()
            setEpgVolumeControls(isPortraitLocalStyle)
        } else {
            setLandscapeStyle()
            setEpgVolumeControls(false)
            epgCallback?.requestEpgFullscreen(screenOrientation)
        }
        initVolumeController()
    }

    /**
     * Rebinds the progress, time, fullscreen and mute references to the portrait widgets and hides
     * the landscape-only buttons. Crop is switched off at the end.
     */
    private fun setPortraitStyle() {
        requireView().findViewById<Group>(R.id.progressPortraitGroup).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.progressLandGroup).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.pcFullscreenLand).visibility = View.GONE
        progressSb = requireView().findViewById(R.id.pcProgressSb)
        positionTv = requireView().findViewById(R.id.pcPositionTv)
        durationTv = requireView().findViewById(R.id.pcDurationTv)
        fullscreenIv = requireView().findViewById(R.id.pcFullscreenIv)
        mute = requireView().findViewById(R.id.mutePortCb)
        requireView().findViewById<FrameLayout>(R.id.cropWrapper).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.tv).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.programs).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.lock).visibility = View.GONE

        if (shouldSkipSystemUI) {
            // skip showing the system UI once
            shouldSkipSystemUI = false
        } else {
            showSystemUI()
        }

        disableCrop()
    }

    /**
     * Rebinds the same references to the landscape widgets, shows the crop, channels, programmes
     * and lock buttons, and hides the system bars.
     */
    private fun setLandscapeStyle() {
        requireView().findViewById<Group>(R.id.progressPortraitGroup).visibility = View.GONE
        requireView().findViewById<Group>(R.id.progressLandGroup).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pcFullscreenLand).visibility = View.VISIBLE
        progressSb = requireView().findViewById(R.id.pcProgressLand)
        positionTv = requireView().findViewById(R.id.pcPositionLand)
        durationTv = requireView().findViewById(R.id.pcDurationLand)
        fullscreenIv = requireView().findViewById(R.id.pcFullscreenLand)
        mute = requireView().findViewById(R.id.muteLandCb)

        requireView().findViewById<FrameLayout>(R.id.cropWrapper).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tv).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.programs).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.lock).visibility = View.VISIBLE
        hideSystemUI()
    }

    /**
     * Tablets use a separate volume widget. The progress widgets are rebound again according to
     * the flag passed in, which can differ from the layout chosen by the caller.
     */
    private fun setEpgVolumeControls(isPortraitStyle: Boolean) {
        playerVolume =
            if (PreferenceUtil.isTablet) {
                requireView().findViewById(R.id.volumeTablet)
            } else {
                requireView().findViewById(R.id.volume)
            }

        if (isPortraitStyle) {
            setPortraitEpgVolumeControlsStyle()
        } else {
            setLandscapeEpgVolumeControlsStyle()
        }

        if (isPortraitStyle) {
            requireView().findViewById<Group>(R.id.progressPortraitGroup).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.progressLandGroup).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.pcFullscreenLand).visibility = View.GONE
            progressSb = requireView().findViewById(R.id.pcProgressSb)
            positionTv = requireView().findViewById(R.id.pcPositionTv)
            durationTv = requireView().findViewById(R.id.pcDurationTv)
            fullscreenIv = requireView().findViewById(R.id.pcFullscreenIv)
        } else {
            requireView().findViewById<Group>(R.id.progressPortraitGroup).visibility = View.GONE
            requireView().findViewById<Group>(R.id.progressLandGroup).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.pcFullscreenLand).visibility = View.VISIBLE
            progressSb = requireView().findViewById(R.id.pcProgressLand)
            positionTv = requireView().findViewById(R.id.pcPositionLand)
            durationTv = requireView().findViewById(R.id.pcDurationLand)
            fullscreenIv = requireView().findViewById(R.id.pcFullscreenLand)
        }
    }

    private fun setPortraitEpgVolumeControlsStyle() {
        playerVolume.visibility = View.GONE
        requireView().findViewById<CheckBox>(R.id.muteLandCb).visibility = View.GONE
        requireView().findViewById<CheckBox>(R.id.mutePortCb).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.cropWrapper).visibility = View.GONE
    }

    private fun setLandscapeEpgVolumeControlsStyle() {
        // Landscape shows the volume bar unless the controller is muted.
        playerVolume.visibility = if (isViewControllerMuted()) View.GONE else View.VISIBLE

        requireView().findViewById<CheckBox>(R.id.muteLandCb).visibility = View.VISIBLE
        requireView().findViewById<CheckBox>(R.id.mutePortCb).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.cropWrapper).visibility = View.VISIBLE
    }

    private fun setVodVolumeControls() {
        playerVolume.visibility = if (isViewControllerMuted()) View.GONE else View.VISIBLE
        requireView().findViewById<CheckBox>(R.id.muteLandCb).visibility = View.VISIBLE
        requireView().findViewById<CheckBox>(R.id.mutePortCb).visibility = View.GONE
    }

    /**
     * Reports not muted until a controller exists.
     */
    private fun isViewControllerMuted(): Boolean {
        if (!::volumeController.isInitialized) return false

        return volumeController.isMuted()
    }

    /**
     * Channels and catch-up get the channel layout, series and films the asset layout; other types
     * keep whatever is on screen.
     */
    private fun setElementsVisibility() {
        when (content.getVideoType()) {
            VideoType.CHANNEL,
            VideoType.CATCHUP,
            -> {
                setChannelUi()
            }

            VideoType.TV_SERIES, VideoType.VOD -> {
                setVideoUi()
            }
            else -> {
//            no-op
            }
        }
    }

    /**
     * Among assets only series episodes restore crop; films keep the current setting. Non-asset
     * content restores only in landscape.
     */
    private fun restoreCropFactorIfNeeded() {
        if (PlayerUtil.isVideoAsset(content)) {
            if (content.getVideoType() == VideoType.TV_SERIES) {
                restoreVodCropFactor()
            }
        } else if (!isPortraitStyle()) {
            restoreEpgCropFactor()
        }
    }

    /**
     * When the new video's aspect ratio matches the previous one, the last crop choice is
     * reapplied; a different ratio turns crop off. Only the current instance acts.
     */
    private fun restoreEpgCropFactor() {
        if (isActual()) {
            if (VideoCropFactorController.areCurrentAndLastCropFactorSame()) {
                if (VideoCropFactorController.lastTrimFactor == VideoCropFactorController.TrimFactor.NoTrimEnabled) {
                    disableCrop()
                } else {
                    enableCrop()
                }
            } else {
                disableCrop()
            }
        }
    }

    /**
     * Same rule as restoreEpgCropFactor, without the current-instance check.
     */
    private fun restoreVodCropFactor() {
        VideoCropFactorController.lastTrimFactor == VideoCropFactorController.TrimFactor.NoTrimEnabled
        if (VideoCropFactorController.areCurrentAndLastCropFactorSame()) {
            if (VideoCropFactorController.lastTrimFactor == VideoCropFactorController.TrimFactor.NoTrimEnabled) {
                disableCrop()
            } else {
                enableCrop()
            }
        } else {
            disableCrop()
        }
    }

    /**
     * performClick toggles the box before the listener runs: it is set unchecked, the click makes
     * it checked, and the listener then posts NoTrimEnabled. A checked box therefore means crop is
     * off.
     */
    private fun disableCrop() {
        requireView().findViewById<CheckBox>(R.id.crop).isChecked = false
        requireView().findViewById<CheckBox>(R.id.crop).performClick()
    }

    /**
     * The mirror case: set checked, the click unchecks it, and the listener posts the current trim
     * factor.
     */
    private fun enableCrop() {
        requireView().findViewById<CheckBox>(R.id.crop).isChecked = true
        requireView().findViewById<CheckBox>(R.id.crop).performClick()
    }

    /**
     * Video assets always use the landscape widgets. The volume controller is created before
     * setVodVolumeControls, which reads its mute state.
     */
    private fun setVideoUi() {
        playerVolume =
            if (PreferenceUtil.isTablet) {
                requireView().findViewById(R.id.volumeTablet)
            } else {
                requireView().findViewById(R.id.volume)
            }
        restoreCropFactorIfNeeded()
        progressSb = requireView().findViewById(R.id.pcProgressLand)
        positionTv = requireView().findViewById(R.id.pcPositionLand)
        durationTv = requireView().findViewById(R.id.pcDurationLand)
        mute = requireView().findViewById(R.id.muteLandCb)
        initVolumeController()
        setVodVolumeControls()
        requireView().findViewById<FrameLayout>(R.id.cropWrapper).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.unlock).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.pcPlayerBack).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pcPlayPauseIv).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pcRwdIv).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pcFwdIv).visibility = View.VISIBLE
        // Next and previous appear only when the series has a following or an earlier episode.
        requireView().findViewById<ImageView>(R.id.next).visibility = if (PlayerUtil.isEpisodeNotLast(content)) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.prev).visibility = if (PlayerUtil.isEpisodeNotFirst(content)) View.VISIBLE else View.GONE
        fullscreenIv = requireView().findViewById(R.id.pcFullscreenLand)
        requireView().findViewById<ImageView>(R.id.pcFullscreenLand).visibility = View.GONE
        fullscreenIv.visibility = View.GONE
        // Trailers have no favourites button; other assets show the icon for their current
        // favourite state.
        if (((content as? VideoAssetResponse)?.isTrailer() ?: false)) {
            requireView().findViewById<ImageView>(R.id.favorites)?.visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.favorites)?.visibility = View.VISIBLE
            val favoritesIcon =
                if (content.isAssetFavorites()) ua.lifecell.tv.R.drawable.ic_favorites_on else ua.lifecell.tv.R.drawable.ic_favorites

            requireView().findViewById<ImageView>(R.id.favorites).setImageResource(favoritesIcon)
        }
        requireView().findViewById<ImageView>(R.id.programs).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.tv).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.lock).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.playerVisibilityBlocker).visibility = View.GONE

        // The third and later calls keep the running ticker and the bar's max instead of resetting
        // them.
        if (!videoTimelineSetUpAndBookmarkedTimeApplied()) {
            setTimeLine()
        }
        setClickListeners()
        hideSystemUI()
    }

    // Counts the calls; returns true from the third call on.
    private fun videoTimelineSetUpAndBookmarkedTimeApplied(): Boolean {
        // Post-increment: the first call compares 0, the second 1, and the third 2 > 1.
        return videoAssetUiTimelineSetCounter++ > 1
    }

    /**
     * The blocker over the video stays up while casting.
     */
    private fun setChannelUi() {
        if (!isCastConnected) {
            requireView().findViewById<View>(R.id.playerVisibilityBlocker).visibility = View.GONE
        }

        if (PreferenceUtil.isTablet) {
            setTabletChannelUi()
        } else {
            setPhoneChannelUi()
        }
    }

    /**
     * Catch-up shows the play, rewind and forward buttons. The channel, programme and lock buttons
     * appear only in tablet fullscreen.
     */
    private fun setTabletChannelUi() {
        requireView().findViewById<ImageView>(R.id.unlock).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.pcPlayerBack).visibility =
            if (isTabletPortraitUi()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pcPlayPauseIv).visibility =
            if (content.isCatchup()) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.pcRwdIv).visibility = if (content.isCatchup()) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.pcFwdIv).visibility = if (content.isCatchup()) View.VISIBLE else View.GONE
        // Next needs landscape catch-up for a programme that has finished airing; previous needs
        // only landscape catch-up.
        requireView().findViewById<ImageView>(R.id.next).visibility =
            if (PlayerUtil.isLandscapeAndCatchup(screenOrientation, content)) {
                if (!content.isCurrentEpg()) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }

        requireView().findViewById<ImageView>(R.id.prev).visibility = if (PlayerUtil.isLandscapeAndCatchup(screenOrientation, content)) View.VISIBLE else View.GONE
        val fullscreenIcon = getFullscreenIcon()
        fullscreenIv.setImageResource(fullscreenIcon)

        setEpgVolumeControls(isPortraitStyle())

        setFavoritesState()

        val buttonsVisibility = if (isTabletPortraitUi()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tv).visibility = buttonsVisibility
        requireView().findViewById<ImageView>(R.id.programs).visibility = buttonsVisibility
        requireView().findViewById<ImageView>(R.id.lock).visibility = buttonsVisibility
        setTimeLine()
        setClickListeners()
    }

    /**
     * Phone layout: the back button and overlay buttons exist only outside portrait style.
     */
    private fun setPhoneChannelUi() {
        requireView().findViewById<ImageView>(R.id.unlock).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.pcPlayerBack).visibility =
                if (isPortraitStyle()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pcPlayPauseIv).visibility =
                if (content.isCatchup()) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.pcRwdIv).visibility =
                if (content.isCatchup()) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.pcFwdIv).visibility =
                if (content.isCatchup()) View.VISIBLE else View.GONE
        // Next and previous need catch-up plus landscape or the host's fullscreen flag; next also
        // needs the programme to have ended.
        requireView().findViewById<ImageView>(R.id.next).visibility =
                if (!content.isCurrentEpg() && (content.isCatchup() && (!PlayerUtil.isPortrait(screenOrientation) || isFullScreenEpgClicked()))) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.prev).visibility =
                if (content.isCatchup() && (!PlayerUtil.isPortrait(screenOrientation) || isFullScreenEpgClicked())) View.VISIBLE else View.GONE
        fullscreenIv.setImageResource(getFullscreenIcon())
        setEpgVolumeControls(isPortraitStyle())
        setFavoritesState()
        val landscapeVisibility = if (isPortraitStyle()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tv).visibility = landscapeVisibility
        requireView().findViewById<ImageView>(R.id.programs).visibility = landscapeVisibility
        requireView().findViewById<ImageView>(R.id.lock).visibility = landscapeVisibility

        setTimeLine()
        setClickListeners()
    }

    /**
     * The icon shows the action that is available: enter fullscreen from a fullscreen layout's
     * counterpart, or leave it.
     */
    private fun getFullscreenIcon() =
            if (PreferenceUtil.isTablet) {
                if (!isTabletPortraitUi()) ua.lifecell.tv.R.drawable.ic_fullscreen
                else ua.lifecell.tv.R.drawable.ic_fullscreen_off
            } else {
                if (!isPortraitStyle()) ua.lifecell.tv.R.drawable.ic_fullscreen else ua.lifecell.tv.R.drawable.ic_fullscreen_off
            }

    /**
     * Runs on every initUi. Each setter replaces the previous listener, so repeated calls do not
     * stack handlers.
     */
    private fun setClickListeners() {
        requireView().findViewById<ImageView>(R.id.favorites).setOnClickListener {
            // Channels open the favourites popup; assets toggle directly.
            when (content.getVideoType()) {
                VideoType.CATCHUP, VideoType.CHANNEL -> showFavoritesChannelPopup(it)
                VideoType.TV_SERIES, VideoType.VOD -> setFavoritesAssetAdded()
                else -> {}
            }
        }

        requireView().findViewById<ImageView>(R.id.next).setOnClickListener { onNextClick() }
        requireView().findViewById<ImageView>(R.id.prev).setOnClickListener { onPrevClick() }

        // Play/pause is wired only for catch-up and assets; live channels keep their hidden button
        // unwired.
        if (content.isCatchup() || PlayerUtil.isVideoAsset(content)) {
            requireView().findViewById<ImageView>(R.id.pcPlayPauseIv)?.setOnClickListener {
                if (player?.isPlaying == true) {
                    stopPlayback()
                } else {
                    resumePlayback()
                }
            }
        }

        // Locking hides every view in lockingList, for assets too, and shows only unlock. locked
        // also blocks rotation handling.
        requireView().findViewById<ImageView>(R.id.lock).setOnClickListener {
            epgCallback?.lockLand()
            requireView().findViewById<ImageView>(R.id.unlock).visibility = View.VISIBLE
            for (it in lockingList) {
                it.visibility = View.GONE
            }
            locked = !locked
        }

        // Shows the list that matches the content type and keeps favourites hidden for trailers;
        // initUi then reapplies the real visibility for the current layout.
        requireView().findViewById<ImageView>(R.id.unlock).setOnClickListener {
            epgCallback?.lockLand()
            requireView().findViewById<ImageView>(R.id.unlock).visibility = View.GONE
            val isTrailer = (content as? VideoAssetResponse)?.isTrailer() ?: false
            if (PlayerUtil.isVideoAsset(content)) {
                for (it in lockingListVideo) {
                    if(isTrailer && it == requireView().findViewById<ImageView>(R.id.favorites))
                        it.visibility = View.GONE
                    else
                        it.visibility = View.VISIBLE
                }
            } else {
                for (it in lockingList) {
                    if(isTrailer && it == requireView().findViewById<ImageView>(R.id.favorites))
                        it.visibility = View.GONE
                    else
                        it.visibility = View.VISIBLE
                }
            }

            locked = !locked
            initUi()
        }

        // The first rewind tap remembers the bar position. Each tap moves the counter and restarts
        // the one-second wait, so a burst is applied once, a second after the last tap. Three taps
        // show −30.
        requireView().findViewById<ImageView>(R.id.pcRwdIv).setOnClickListener {
            if(savedPosition == 0) {
                savedPosition = progressSb.progress
            }
            fwdCount--
            handler.removeCallbacks(fwdCallback)
            handler.postDelayed(fwdCallback, 1000)
            handleFwdCount()
            sendTrackingStop()
            // Channel content is logged under the catch-up label.
            val contentTypeToLog = if (content.getVideoType().getOperationValue() == "CHANNEL") "LIVE_CATCHUP" else getContentTypeForVod(content.getVideoType().getOperationValue())
            Event.PLAYER_10_SEC_FB.save(null, null, contentTypeToLog, null)
        }

        // The forward counterpart of rewind; the target is resolved against live in
        // runFwdCallback.
        requireView().findViewById<ImageView>(R.id.pcFwdIv).setOnClickListener {
            fwdCount++
            handler.removeCallbacks(fwdCallback)
            handler.postDelayed(fwdCallback, 1000)
            handleFwdCount()
            sendTrackingStop()
            val contentTypeToLog = if (content.getVideoType().getOperationValue() == "CHANNEL") "LIVE_CATCHUP" else getContentTypeForVod(content.getVideoType().getOperationValue())
            Event.PLAYER_10_SEC_FF.save(null, null, contentTypeToLog, null)
        }

        // The click blocker covers the player for a second, and the settings button stays disabled
        // with its orange icon until the panel closes. Assets and landscape get the in-player
        // panel; portrait channels ask the host.
        requireView().findViewById<ImageView>(R.id.more).setOnClickListener {
            EventManager.saveEvent(Event.PLAYER_SETTINGS)
            requireView().findViewById<View>(R.id.playerClickBlocker).visibility = View.VISIBLE
            clickBlockerGoneTimer(1000L)
            val height = PlayerUtil.getSettingsHeight(requireActivity(), requireView().findViewById<FrameLayout>(R.id.pfSettingsContainer))
            if ((PlayerUtil.isVideoAsset(content) || !PlayerUtil.isPortrait(screenOrientation))) {
                childFragmentManager.beginTransaction()
                        .setCustomAnimations(ua.lifecell.tv.R.anim.settings_enter, ua.lifecell.tv.R.anim.settings_exit)
                        .add(ua.lifecell.tv.R.id.pfSettingsContainer, ExoplayerSettingsFragment.newInstance(height, ""), "ExoplayerSettingsFragment")
                        .addToBackStack(null)
                        .commit()

            } else {
                epgCallback?.showSettings()
            }
            blockSettingsButton(true)
        }
        // Assets close the player; channels leave fullscreen through the fullscreen button's
        // listener.
        requireView().findViewById<ImageView>(R.id.pcPlayerBack).setOnClickListener {
            if(PlayerUtil.isVideoAsset(content))
                requireActivity().supportFragmentManager.popBackStack()
            else
                fullscreenIv.performClick() }
        fullscreenIv.setOnClickListener(if (PreferenceUtil.isTablet) tabletFullscreenClickListener else phoneFullscreenListener)
        // Mute state lives in VolumeController; its muteLd observer updates the player volume and
        // the bar.
        mute.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                volumeController.mute()
            } else {
                volumeController.unMute()
            }
        }

        requireView().findViewById<ImageView>(R.id.tv).setOnClickListener {
            EventManager.saveEvent(Event.PLAYER_OPEN_CHANNELS_LIST)
            epgCallback?.showTvListForLandscape(true)
        }

        requireView().findViewById<ImageView>(R.id.programs).setOnClickListener {
            EventManager.saveEvent(Event.PLAYER_OPEN_TV_SHOWS_LIST)
            epgCallback?.showProgramsForLandscape(true)
        }

        // Progress set by the volumeLd observer also passes through here, writing the same value
        // back to system volume.
        playerVolume.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                EventManager.saveEvent(Event.PLAYER_VOLUME_ADJUST)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                volumeController.setSystemVolume(seekBar.progress)
            }
        })

        // Runs after the box toggles. Checked posts NoTrimEnabled, meaning crop is off; unchecked
        // posts the current trim factor and logs a resize.
        requireView().findViewById<CheckBox>(R.id.crop).setOnClickListener {
            val checkBox = it as CheckBox
            if(checkBox.isChecked) {
                VideoCropFactorController.setCropFactorDisabled()
            } else {
                EventManager.saveEvent(Event.PLAYER_RESIZE)
                VideoCropFactorController.setCropFactorEnabled()
            }
        }
    }

    /**
     * Pausing also stops the ticker and sends a stop event; resumePlayback restarts the ticker.
     */
    private fun stopPlayback() {
        player?.playWhenReady = false
        compositeDisposable.clear()
        sendTrackingStop()
        val operationValue = content.getVideoType().getOperationValue()
        val contentTypeToLog = if (operationValue == "CHANNEL") "LIVE_CATCHUP" else getContentTypeForVod(operationValue)
        Event.PLAYER_PAUSE.save(null, null, contentTypeToLog, null)
    }

    /**
     * Seekable content resumes locally and restarts the ticker; a plain live channel is restarted
     * through the host by its channel id.
     */
    private fun resumePlayback() {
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


    /**
     * Asset episodes block clicks for 3 seconds and ask the shared events model for the previous
     * track, if one exists; other content goes through playerCallback.
     */
    private fun onPrevClick() {
        nextOrPrevClick()
        when {
            isVideoAsset(content) -> {
                view!!.findViewById<View>(R.id.playerClickBlocker).visibility = View.VISIBLE
                clickBlockerGoneTimer(3000L)
                getPreviousTrack(content)?.let { nextTrack ->
                    eventsModel.startTrack(nextTrack, content)
                }
            }
            else -> playerCallback?.startPreviousTrack(content)
        }

        // Series are logged as episodes without a channel id; everything else as catch-up with the
        // channel id.
        Event.PLAYER_PREVIOUS_EPISODE.save(
            null,
            if (content.videoType.operationValue == "TV_SERIES") null else content.channelId.toString(),
            if (content.videoType.operationValue == "TV_SERIES") "EPISODE" else "LIVE_CATCHUP",
            null
        )
    }


    /**
     * Mirror of onPrevClick for the following track.
     */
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

        Event.PLAYER_NEXT_EPISODE.save(
            null,
            if (content.videoType.operationValue == "TV_SERIES") null else content.channelId.toString(),
            if (content.videoType.operationValue == "TV_SERIES") "EPISODE" else "LIVE_CATCHUP",
            null
        )
    }

    /**
     * Marks the switch before anything else, so this fragment's teardown leaves orientation, crop
     * and system bars to the next player.
     */
    private fun nextOrPrevClick() {
        playerProgressShow()
        nextPrevClicked = true
        checkCurrentContentAndSendStop()

    }

    /**
     * Sends stop only when the tracked stream is this content and the end-of-timeline path has not
     * already sent one.
     */
    private fun checkCurrentContentAndSendStop() {
        val currentStreamTracking = TrackingManager.streamTrackingBody
        val id = content.getTrackingStateDependentVideoId()
        if (!hasTimelineMaxDone && currentStreamTracking != null && currentStreamTracking.videoId == id)
            sendTrackingStop()
    }

    /**
     * Assets just close. The rest toggles tablet fullscreen through the host and then relays out.
     */
    private fun tabletFullscreenClickListener(view: View) {
        if (isVideoAsset(content)) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }
        // Three cases. From a portrait UI (so portrait, or not fullscreen, so landscape with
        // isTabletFullscreen false counts too), so becomes landscape and fullscreen turns on. From
        // fullscreen, settings close, asset crop resets and the host leaves fullscreen. Otherwise
        // fullscreen turns on.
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
     * The host's fullscreen flag overrides everything; after that, tablets use the tablet rule and
     * phones the target orientation.
     */
    private fun isPortraitStyle() = when {
        isFullScreenEpgClicked() -> false
        PreferenceUtil.isTablet -> isTabletPortraitUi()
        else -> isPortrait(so)
    }

    /**
     * Same rule without the host's fullscreen flag.
     */
    private fun isLocalPortraitStyle() = when {
        PreferenceUtil.isTablet -> isTabletPortraitUi()
        else -> isPortrait(so)
    }

    private fun isFullScreenEpgClicked() = epgCallback?.isFullScreenClicked() ?: false

    /**
     * Assets just close. Otherwise so flips and the host is told; leaving fullscreen also closes
     * settings and resets asset crop.
     */
    private fun phoneFullscreenListener(view: View) {
        if (isVideoAsset(content)) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }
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

    /**
     * The controller is created once, with the EPG host preferred over the VOD host as mute-state
     * holder. Until one of them is set it is not created, and the mute box shows unmuted. As a
     * settings content observer, it moves the bar when volume changes outside the app.
     */
    private fun initVolumeController() {
        val muteStateHolder = epgCallback ?: vodCallback
        if (!::volumeController.isInitialized && muteStateHolder != null) {
            volumeController = VolumeController(requireContext(), Handler(), muteStateHolder)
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
            volumeController.muteLd.observe(viewLifecycleOwner) { mute ->
                if (mute) {
                    player?.volume = 0f
                    playerVolume.visibility = View.GONE
                } else {
                    // Unmuting shows the volume bar only in a fullscreen layout.
                    player?.volume = 1f
                    playerVolume.visibility =
                        if (isFullScreen(so, content)) View.VISIBLE else View.GONE
                }
            }
        }
        // Applied on every call, so a newly bound player gets the current mute state.
        mute.isChecked = isViewControllerMuted()
        if (isViewControllerMuted())
            player?.volume = 0f
        else player?.volume = 1f
    }

    /**
     * Unregisters only the observer; the controller and its LiveData observers stay.
     */
    private fun disableVolumeController() {
        if (::volumeController.isInitialized) {
            requireContext()
                .contentResolver
                .unregisterContentObserver(volumeController)
        }
    }

    /**
     * Only assets drop crop; channel crop survives relayouts.
     */
    private fun resetCropController() {
        if (isVideoAsset(content))
            VideoCropFactorController.setCropFactorDisabled()
    }

    override fun onDestroy() {
        vodCallback = null
        compositeDisposable.clear()
        super.onDestroy()
    }


    /**
     * The popup offers channel and programme favourites starting from the content's current flags,
     * and it is kept in viewState for dismissal. Programme changes go through
     * setFavoritesProgramAdded, which can refuse.
     */
    private fun showFavoritesChannelPopup(view: View) {
        AddFavoritesPopupBuilder()
            .setIsTablet(PreferenceUtil.isTablet)
            .setIsFullscreen(PlayerUtil.isFullScreen(screenOrientation, content))
            .setAnchorView(view)
            .setOnChannelStatusChangedListener { added ->
                if (added) {
                    Event.PLAYER_ADD_CHANNEL_TO_FAVORITES.save(content.vodAssetId,
                        content.channelId.toString(), null, null)
                } else {
                    EventManager.saveEvent(Event.PLAYER_REMOVE_FROM_FAVORITES)
                }
                setFavoritesChannelAdded(added)
                true
            }
            .setOnProgramStatusChangedListener { added ->
                if (added) {
                    Event.PLAYER_ADD_EPG_TO_FAVORITES.save(content.vodAssetId,
                        content.channelId.toString(),
                        content.videoType.statValue, null)
                } else {
                    EventManager.saveEvent(Event.PLAYER_REMOVE_FROM_FAVORITES)
                }
                setFavoritesProgramAdded(added)
            }
            .setViewState(AddFavoritesViewState(content.isChannelFavorites, content.isAssetFavorites))
            .also { viewState = it }
            .showPopup()
    }

    /**
     * Updates the view model and the content's channel flag, then redraws the icon; analytics fire
     * only on add and only while attached.
     */
    private fun setFavoritesChannelAdded(isFavAdded: Boolean) {
        if (isFavAdded) {
            if (activity != null) {
                AnalyticsUtil.eventAddToFavorites(requireContext())
            }
            viewModel.setFavoritesChannelListAdded(true)
        } else {
            viewModel.setFavoritesChannelListAdded(false)
        }
        content.isChannelFavorites = isFavAdded
        setFavoritesState()
    }

    /**
     * For private users it toggles the asset favourite: icon, content flag, host callback and view
     * model. Other users, depending on a build flag, are sent to the start screen, or see a login
     * prompt over the paused player.
     */
    private fun setFavoritesAssetAdded() {
        if (PreferenceUtil.isPrivate) {
            if (content.isAssetFavorites) {
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.favorites).setImageResource(R.drawable.ic_favorites)
                content.isAssetFavorites = false
                when (content.videoType) {
                    VideoType.CHANNEL, VideoType.CATCHUP -> viewModel.setFavoritesChannelListAdded(false)
                    VideoType.TV_SERIES, VideoType.VOD -> {
                        vodCallback?.onFavoritesChanged(false)
                        viewModel.setMovieFavoriteAdded(false)
                    }
                    else -> return
                }
            } else {
                if (activity != null) {
                    AnalyticsUtil.eventAddToFavorites(requireContext())
                }
                Event.PLAYER_ADD_TO_FAVORITES.save(content.vodAssetId, null, content.videoType.statValue, null)
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.favorites).setImageResource(R.drawable.ic_favorites_on)
                content.isAssetFavorites = true
                when (content.videoType) {
                    VideoType.CHANNEL, VideoType.CATCHUP -> viewModel.setFavoritesChannelListAdded(true)
                    VideoType.TV_SERIES, VideoType.VOD -> {
                        vodCallback?.onFavoritesChanged(true)
                        viewModel.setMovieFavoriteAdded(true)
                    }
                    else -> return

                }
            }
        } else {


            if (BuildConfig.isLifecellTvPlus) {
                StartActivity.start(requireActivity())
            } else {
                if (player?.isPlaying == true) {
                    stopPlayback()
                }
                view!!.findViewById<ToLoginView>(com.pelratra.voliatv.R.id.playerToLogin).visibility = View.VISIBLE
                view!!.findViewById<ToLoginView>(com.pelratra.voliatv.R.id.playerToLogin).setMessage(R.string.message_no_favorites_login)
            }
        }
    }



    /**
     * Either flag lights the icon.
     */
    private fun setFavoritesState() {

        val favoritesIconId = when (content.isChannelFavorites || content.isAssetFavorites) {
            true -> R.drawable.ic_favorites_on
            else -> R.drawable.ic_favorites
        }
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.favorites).setImageResource(favoritesIconId)
    }

    /**
     * Blocked means an orange icon and a disabled button.
     */
    fun blockSettingsButton(block: Boolean) {
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.more)?.setImageResource(if(block) R.drawable.ic_more_orange_horizontal else R.drawable.ic_more_horizontal)
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.more)?.isEnabled = !block
    }

    /**
     * Example: fwdCount 2 shows +20 on the forward label; −3 shows −30 on the rewind label, the
     * minus coming from the number itself.
     */
    private fun handleFwdCount() {
        when {
            fwdCount > 0 -> {
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcFwdIv).setImageResource(R.drawable.ic_fwd_orange)
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcRwdIv).setImageResource(R.drawable.ic_rwd)
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.rwd_lbl).visibility = View.GONE
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.fwd_lbl).visibility = View.VISIBLE
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.fwd_lbl).text = "+${fwdCount * FWD_IN_SECONDS}"
            }
            fwdCount < 0 -> {
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcFwdIv).setImageResource(R.drawable.ic_fwd)
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcRwdIv).setImageResource(R.drawable.ic_rwd_orange)
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.fwd_lbl).visibility = View.GONE
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.rwd_lbl).visibility = View.VISIBLE
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.rwd_lbl).text = "${fwdCount * FWD_IN_SECONDS}"
            }
            fwdCount == 0 -> {
                hideFwdCounter()
            }
        }
    }

    /**
     * The bar's max is the content's length in seconds: a 90-minute span gives 5400. Without both
     * dates the max is left alone and no ticker starts.
     */
    private fun setTimeLine() {
        fixVideoDuration()
        val end = content.end
        val start = content.start
        if (end == null || start == null) {
            return
        }
        progressSb.max = ((end.time - start.time) / 1000).toInt()
        updateTimeLine(end, start)
    }

    /**
     * For assets it copies the player's duration into runtimeSeconds as whole seconds.
     */
    private fun fixVideoDuration() {
        player?.let {
            val runtimeSecs = it.duration
            if (PlayerUtil.isVideoAsset(content)) {
                content.runtimeSeconds = (runtimeSecs / 1000).toInt()
            }
        }
    }

    // Initial progress in seconds: the bookmark for recorded content, elapsed live time for channels.
    private fun getStartPosition(start: Date): Int {
        var startProgress = 0
        when (content.videoType) {
            VideoType.CATCHUP, VideoType.VOD, VideoType.TV_SERIES -> {
                if (content.bookmarkSeconds != 0) {
                    val bookmarkSeconds = content.bookmarkSeconds
                    player?.seekTo(bookmarkSeconds.toLong() * 1000)
                    startProgress = bookmarkSeconds
                }
            }
            VideoType.CHANNEL -> {
                val currTime = Date()
                startProgress = ((currTime.time - start.time) / 1000).toInt()
            }
            else -> {}
        }
        return startProgress
    }

    /**
     * Replaces any previous ticker. It ticks once a second for getTakeCount ticks, writing the
     * position to the bar, the label and progressSeconds each time. Errors and completion are only
     * logged.
     */
    private fun updateTimeLine(end: Date?, start: Date?) {
        if (end != null && start != null) {
            compositeDisposable.clear()
            compositeDisposable.add(
                Observable.interval(1, TimeUnit.SECONDS)
                    .take(getTakeCount(end))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val progress = getSecondsProgress(start)
                        // The duration label is filled once, while it is still empty.
                        if (durationTv.text.isEmpty()) {
                            durationTv.text = PlayerUtil.secondsToString(progressSb.max,
                                requireActivity(),
                                screenOrientation,
                                PreferenceUtil.isTablet,
                                isTabletFullscreen,
                                content,
                                false,
                                isPortraitStyle())
                        }

                        positionTv.text = PlayerUtil.secondsToString(progress.toInt(),
                            null,
                            screenOrientation,
                            PreferenceUtil.isTablet,
                            isTabletFullscreen)

                        progressSb.progress = progress.toInt()
                        progressSeconds = progress.toInt()
                    }, {
                        Log.d(TAG, "updateTimeLine error: ${it.message}")
                    }, {
                        Log.d(TAG, "updateTimeLine onCompete")
                    }),
            )
        }
    }

    /**
     * Live channels count wall-clock seconds since the start date; seekable content uses the
     * player position in whole seconds; anything else gets a constant 1.
     */
    private fun getSecondsProgress(secondsOfDay: Date): Long {
        return when {
            PlayerUtil.isChannel(content) -> {
                val currentSeconds = Date().time
                ((currentSeconds - secondsOfDay.time) / 1000)
            }
            PlayerUtil.isCatchup(content) || PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isVideoAsset(content) -> {
                (player?.currentPosition ?: 0) / 1000
            }
            else -> 1
        }
    }

    /**
     * Live channels tick until the end time and never go negative: ten minutes left gives 600.
     * Seekable content ticks for the span the bar has left.
     */
    private fun getTakeCount(secondsOfDay: Date): Long {
        return when {
            PlayerUtil.isChannel(content) -> {
                val currentSeconds = Date().time
                ((secondsOfDay.time - currentSeconds) / 1000).coerceAtLeast(0L)
            }
            PlayerUtil.isCatchup(content) || PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isVideoAsset(content) -> {
                val maxDuration = progressSb.max

                // Example: max 5400 with the bar at 1200 gives 4200 ticks; pausing or seeking
                // restarts the count.
                maxDuration - progressSb.progress.toLong()
            }
            else -> 1
        }
    }

    /**
     * Reverse portrait is ignored. The position is saved first; the rest applies only when
     * unlocked and with auto-rotate on. Channel content is laid out again, landscape clears the
     * host's fullscreen flag, and the settings panel closes.
     */
    override fun onOrientationChange(screenOrientation: OrientationManager.ScreenOrientation) {
        if (screenOrientation == OrientationManager.ScreenOrientation.REVERSED_PORTRAIT) {
            return
        }
        saveExoplayerPosition()
        // The system auto-rotate setting; 1 means enabled.
        val isRotationAllowed: Boolean =
            Settings.System.getInt(
                activity?.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                0
            ) == 1

        if (!locked && isRotationAllowed) {

            this.screenOrientation = screenOrientation

            if (!PlayerUtil.isVideoAsset(content)) {
                resetCropController()
                initUi()
                // Rotating to portrait ends tablet fullscreen unless a next or previous switch is
                // under way.
                if (!nextPrevClicked && PlayerUtil.isPortrait(screenOrientation)) {
                    isTabletFullscreen = false
                }
            }

            when (screenOrientation) {
                OrientationManager.ScreenOrientation.LANDSCAPE,
                OrientationManager.ScreenOrientation.REVERSED_LANDSCAPE -> {
                    epgCallback?.setFullscreenClicked(false)
                    blockSettingsButton(false)
                }
                else -> {}
            }
            hideSettings()
        }
    }

    /**
     * Created once per resume; onPause disables it and drops the reference.
     */
    private fun setOrientationManager() {
        if (orientationManager == null) {
            orientationManager = OrientationManager(requireContext(), 3, this)
            orientationManager?.enable()
        }
    }

    private fun disableOrientationManager() {
        orientationManager?.disable()
        orientationManager = null
    }

    /**
     * Hosts set these before initUi runs; until then every call through a missing callback is
     * skipped.
     */
    fun setEpgCallback(epgCallback: EpgCallback) {
        this.epgCallback = epgCallback
    }

    fun setVodCallback(vodCallback: VodCallback) {
        this.vodCallback = vodCallback
    }

    fun setPlayerCallback(playerCallback: PlayerCallback) {
        this.playerCallback = playerCallback
    }

    /**
     * Also resets fwdCount, so an unapplied jump is dropped; onPause calls it.
     */
    private fun hideFwdCounter() {
        fwdCount = 0
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcFwdIv).setImageResource(R.drawable.ic_fwd)
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcRwdIv).setImageResource(R.drawable.ic_rwd)
        view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.fwd_lbl).visibility = View.GONE
        view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.rwd_lbl).visibility = View.GONE
    }

    /**
     * A second call before the first fires posts the runnable again, and each post runs at its own
     * time.
     */
    private fun clickBlockerGoneTimer(delayMillis: Long) {
        handler.postDelayed(clickBlockerCallback, delayMillis)
    }

    /**
     * Removes both settings panels, whichever is present, and re-enables the button.
     */
    private fun hideSettings() {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is ExoplayerSettingsFragment || fragment is ExoplayerSettingsScreenFragment) {
                childFragmentManager
                        .beginTransaction()
                        .remove(fragment)
                        .commit()
            }
        }
        blockSettingsButton(false)
    }

    private fun showLocationDialog() {
        showVpnDialog(this)
    }

    /**
     * Called by the settings panel, which must be present under its tag.
     */
    override fun closeExoplayerSettingsFragment() {
        val fragment: Fragment? =
                childFragmentManager.findFragmentByTag("ExoplayerSettingsFragment")
        childFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.settings_enter, R.anim.settings_exit)
                .remove(fragment!!)
                .commit()
        blockSettingsButton(false)
    }

    // VpnDialogListener
    override fun onRepeat() {
        // Retry from the location dialog asks the view model to check again.
        viewModel.checkWa()
    }

    /**
     * Sets the marker so that the dialog button retries.
     */
    private fun showLostConnectionPopup() {
        Log.d("PlayerFragment", "showLostConnectionPopup() called")

        errorDialogMarker = 4
        showOneButtonDialog(
            this,
            R.string.obd_lost_internet_message,
            R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            false,
            false
        )
    }

    // OneButtonDialog.Callback
    override fun obdFirstButtonClick() {
        // Error dialogs retry the service player and refresh the view model data. The stream limit
        // dialog logs the manage-subscription event and either asks for the PIN or, unless a build
        // flag is set, requests a token.
        when (errorDialogMarker) {
            2,
            4 -> {
                playerService?.player?.retry()
                viewModel.updateData()
            }
            3 -> {
                EventManager.saveEvent(Event.NOTIFICATION_DLR_MANAGE_SUBSCRIPTION)
                if (PreferenceUtil.isParentalControlPinDuringPurchase) {
                    showPin(null, null)
                } else {
                    if (!BuildConfig.isLifecellTvPlus) {
                        viewModel.getToken()
                    }
                }
            }
        }
    }

    /**
     * Uses the same retry route as the lost-connection popup.
     */
    private fun showAnyErrorDialog() {
        errorDialogMarker = 2
        showOneButtonDialog(
                this,
                R.string.obd_any_error_message,
                R.string.obd_lost_internet_repeat,
                R.drawable.bg_obd_button_orange,
                null,
                null,
                true,
                true,
                false
        )
    }

    /**
     * The PIN dialog goes into the activity's container with a back stack entry; the listener gets
     * the dates and this fragment.
     */
    private fun showPin(start: Date?, end: Date?) {
        val dialog = PinCodeEnterDialogFragment()
        dialog.setPinCodeEnterListener(
                ShowPinListener(
                        start,
                        end,
                        this
                )
        )
        requireActivity().supportFragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, dialog, "Dialog")
                .addToBackStack(null)
                .commit()
    }

    /**
     * Only catch-up or channels with catch-up can favourite a programme; otherwise a message is
     * shown and false is returned. On success the content flag, the icon and the shared favourites
     * state are updated.
     */
    private fun setFavoritesProgramAdded(isAdded: Boolean): Boolean {
        if (!(content.videoType == VideoType.CATCHUP || PlayerUtil.isChannelWithCatchup(content))) {
            showFavoriteEpgFailedMessage()
            return false
        }
        if (isAdded) {
            if (activity != null) AnalyticsUtil.eventAddToFavorites(requireContext())
            viewModel.addMovieToFavorites(content.vodAssetId ?: "")
        } else {
            viewModel.removeMovieFromFavorites(content.vodAssetId.toString())
        }
        content.setAssetFavorites(isAdded)
        setFavoritesState()
        eventsModel.setFavorites(true)
        return true
    }

    /**
     * Applies the language to the context before reading the text through newContext.
     */
    private fun showFavoriteEpgFailedMessage() {
        LanguageUtils.applyLanguage(requireContext())
        val epgFailed = newContext.getString(R.string.no_catchup)
        showFlexibleMessageDialog(epgFailed)
    }

    private fun showPlayerMessageDialog(message: String) {
        showCustomToast(message, R.layout.view_favorite_toast)
    }

    /**
     * Styled for landscape unless the layout is portrait style.
     */
    private fun showFlexibleMessageDialog(message: String) {
        showOldFashionedToast(message, !isPortraitStyle())
    }

    /**
     * Adds the recovery screen rather than replacing anything, under a named back stack entry, and
     * records open_from_pin as its entry point.
     */
    internal fun replaceRecoveryFragment() {
        PreferenceUtil.recoveryModeOpen = "open_from_pin"
        requireActivity().supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                )
                .add(R.id.fragmentContainer, RecoveryFragment.newInstance())
                .addToBackStack("recovery_backstack")
                .commit()
    }

    /**
     * A one-shot timer: it waits interval minutes (5 gives 300 s), then on completion sends
     * PLAYING with the bar position if the bar exists. Each call adds its own timer, and
     * sendTrackingStop clears them all.
     */
    private fun startPlayingTimer(interval: Int) {
        playingCd.add(
            Observable.interval(
                (interval * 60).toLong(),
                TimeUnit.SECONDS
            ).take(1)
                .subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(
                    /*onNext*/
                    { _ ->
                    },
                    /*onError*/
                    { error ->
                        Log.d("PlayerFragment", "startPlayingTimer error: ${error.message}")
                    },
                    /*onCompete*/
                    { if (::progressSb.isInitialized) {
                        viewModel.sendTrackingEvent(
                                content,
                                "PLAYING",
                                progressSb.progress
                        )
                    }
                        Log.d("PlayerFragment", "onCompete")
                    }
                )
        )
    }

    /**
     * A null button id gives a dialog without a button background. The marker sends a button tap
     * to the subscription flow.
     */
    private fun setErrorStream(@StringRes textId: Int, @StringRes buttonId: Int?) {
        LanguageUtils.applyLanguage(requireContext())

        EventManager.saveEvent(Event.NOTIFICATION_DLR_SHOW, Event.NOTIFICATION_DLR_SHOW.eventValue, content.addInfo)
        errorDialogMarker = 3
        val buttonBackgroundId = if (buttonId != null) R.drawable.bg_obd_button_orange
        else null
        showOneButtonDialog(this, textId, buttonId, buttonBackgroundId, null, null)
    }

    /**
     * Maps the error code to a message and an optional button text.
     */
    private fun defineSvodAvailableTextsAndShowPopUp(svodCode: String) {
        var dialogTextsId: Pair<Int, Int?> = Pair(0, null)

        when(svodCode) {
            "PURCHASABLE_STREAMS_EXCEEDED" -> dialogTextsId = Pair(R.string.purchasable_streams_exceeded_message, null)
            "NO_STREAMS_PURCHASED" -> dialogTextsId = Pair(R.string.no_streams_purchased_message, R.string.no_streams_purchased_button_text)
            "PURCHASED_STREAMS_EXCEEDED" -> dialogTextsId = Pair(R.string.purchased_streams_exceeded_message, R.string.purchased_streams_exceeded_text)
        }

        setErrorStream(dialogTextsId.first, dialogTextsId.second)
    }

    /**
     * TVOD and EST limits show a message without a button.
     */
    private fun setTvodErrorStream() {
        LanguageUtils.applyLanguage(requireContext())

        EventManager.saveEvent(Event.NOTIFICATION_DLR_SHOW, Event.NOTIFICATION_DLR_SHOW.eventValue, content.addInfo)
        errorDialogMarker = 3

        showOneButtonDialog(
            this,
            R.string.simultaneous_streams_tvod,
            null,
            null,
            null,
            null
        )
    }

    /**
     * Switches to portrait with the bars visible and stops reacting to bar visibility before
     * showing the web view over the player.
     */
    private fun openView(token: String) {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        showSystemUI()
        decorView?.setOnSystemUiVisibilityChangeListener { }
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
            )
            .replace(R.id.pfHolderContainer, ProfileWebViewFragment.newInstance(token, false, null, ""), "PROFILE_WEB")
            .commit()
    }

    /**
     * The cast session has ended. The cast position becomes the bookmark (125 400 ms gives 125 s),
     * the service reloads and plays this content, the player is reattached and seeks to the
     * bookmark, and the holder is removed.
     */
    override fun onCastSessionUnavailable(castPosition: Long) {
        content.bookmarkSeconds = (castPosition / 1000).toInt()
        PlayerService.sendServiceIntent(requireContext(), "service_action_content_track", playerData)
        PlayerService.sendServiceIntent(requireContext(), "service_action_play", playerData)
        bindPlayer()
        hideCastHolder()
    }

    private fun removeCastHolder() {
        childFragmentManager.fragments.forEach {
            if (it is CastHolderFragment) {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        castHolderFragment = null
    }

    /**
     * Milliseconds: the live player position, or else the bookmark times 1000.
     */
    override fun getPlayerPosition(): Long? {
        return if (player != null) {
            player?.currentPosition
        } else {
            (content.bookmarkSeconds * 1000).toLong()
        }
    }

    override fun playerStop() {
        player?.stop()
    }

    /**
     * Replaces the holder container with a new holder under a named back stack entry, which
     * hideCastHolder pops.
     */
    override fun showCastHolder() {
        castHolderFragment = CastHolderFragment.newInstance(playerData)
        castHolderFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.pfHolderContainer, it, CastHolderFragment::class.java.simpleName)
                .addToBackStack(CastHolderFragment::class.java.simpleName)
                .commit()
        }
        requireView().findViewById<View>(com.pelratra.voliatv.R.id.playerVisibilityBlocker).visibility = View.GONE
    }

    /**
     * The preloader lives in TabsActivity; other hosts show nothing.
     */
    override fun playerProgressShow() {
        if (activity is TabsActivity) {
            (activity as TabsActivity).showPreloader(true, null)
        }
    }

    override fun playerProgressHide() {
        if (activity is TabsActivity) {
            (activity as TabsActivity).showPreloader(false, null)
        }
    }

    /**
     * Zero or negative positions keep the existing bookmark.
     */
    override fun saveCastPlayerPosition(bookmark: Int) {
        if (bookmark > 0) {
            content.bookmarkSeconds = bookmark
        }
    }

    /**
     * Ends the cast session and closes the player.
     */
    override fun stopSession() {
        castManager?.stopSession()
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Falls back to a fixed language code when no audio info is stored.
     */
    override fun getCurrentLanguage(): String {
        return PreferenceUtil.playerAudioInfo?.currentLanguage ?: "uk"
    }

    override fun onCastState(castState: Int?) {
        // 4 is CastState.CONNECTED
        isCastConnected = castState == 4
    }

    private fun showMessage(message: String) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Forwards to the EPG host; nothing happens without one.
     */
    override fun startParentChannel(channelId: Int) {
        epgCallback?.startParentChannel(channelId)
    }

    /**
     * The blocker covers the video until the next content's UI clears it.
     */
    override fun castNextClick() {
        requireView().findViewById<View>(com.pelratra.voliatv.R.id.playerVisibilityBlocker).visibility = View.VISIBLE
        hideCastHolder()
        onNextClick()
    }

    override fun castPrevClick() {
        requireView().findViewById<View>(com.pelratra.voliatv.R.id.playerVisibilityBlocker).visibility = View.VISIBLE
        hideCastHolder()
        onPrevClick()
    }

    /**
     * Blocks player clicks for 4 seconds.
     */
    fun showClickBlocker() {
        requireView().findViewById<View>(com.pelratra.voliatv.R.id.playerClickBlocker)?.visibility = View.VISIBLE
        clickBlockerGoneTimer(4000L)
    }

    fun otherSourceClicked() {
        sendTrackingStop()
    }

    /**
     * Acts only inside TabsActivity. It cancels the PLAYING timers, writes this content's id and
     * last ticker second into the shared tracking body, keeps that second as pausePosition for the
     * next RESUME, and lets the activity send the stop.
     */
    private fun sendTrackingStop() {
        val activity = activity
        if (activity != null && activity is TabsActivity) {
            playingCd.clear()
            val progressSeconds = progressSeconds
            TrackingManager.streamTrackingBody?.videoId = content.getTrackingStateDependentVideoId()
            TrackingManager.streamTrackingBody?.position = progressSeconds.toString()
            TrackingManager.pausePosition = progressSeconds
            activity.sendTrackingStop()
        }
    }

    /**
     * Only EPG event content takes the id.
     */
    fun setVodAssetId(vodAssetId: Int?) {
        if (content is EpgEventResponse) {
            content.vodAssetId = vodAssetId.toString()
        }
    }

    /**
     * The toast style follows the host's fullscreen state, assuming fullscreen when there is no
     * host.
     */
    override fun onApplicationConnected(friendlyName: String) {
        this.friendlyName = friendlyName
        val message = newContext.getString(R.string.message_chromecast_connected, friendlyName)
        showOldFashionedToast(
            message,
            epgCallback?.getFullscreenOrientationController()?.getIsFullscreen() ?: true,
            null
        )
    }

    /**
     * Logs and shows the message only when a device name is known.
     */
    override fun onApplicationDisconnected() {
        if (friendlyName != null) {
            EventManager.saveEvent(Event.PLAYER_CHROMECAST_DISCONNECT_M, "disconnect:<success>;<$friendlyName>")
            val message = newContext.getString(R.string.message_chromecast_disconnected, friendlyName)
            showOldFashionedToast(
                message,
                epgCallback?.getFullscreenOrientationController()?.getIsFullscreen() ?: true,
                null
            )
        }
    }

    /**
     * Called by the host to leave fullscreen. A locked player is unlocked, which reruns initUi;
     * otherwise the fullscreen button is clicked and the next portrait switch skips showSystemUI
     * once. Nothing happens before the UI has been built.
     */
    fun fullScreenDisable() {
        if (::fullscreenIv.isInitialized) {
            if (locked) {
                requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.unlock).performClick()
            } else {
                shouldSkipSystemUI = true
                fullscreenIv.performClick()
            }
        }
    }

    /**
     * Removes every child fragment and pops the back stack once per child.
     */
    fun onBackPressed() {
        childFragmentManager.fragments.forEach {
            childFragmentManager.beginTransaction().remove(it).commit()
            childFragmentManager.popBackStack()
        }
    }


    /**
     * Crop state shared by all player instances. It holds the trim factors of the current and
     * previous video size plus a LiveData with the crop applied. setCropFactorContext records a
     * size without changing the view, while setCropFactorEnabled and setCropFactorDisabled post to
     * the LiveData, which initObservers turns into resize modes.
     */
    object VideoCropFactorController {
        /**
         * Holds the crop in effect; null until the first post and again after invalidate.
         */
        private val cropLd: MutableLiveData<TrimFactor> = MutableLiveData()

        /**
         * The factor of the size before the latest one, used only for the same-ratio check.
         */
        private var prevTrimFactor: TrimFactor = TrimFactor.FullTrimEnabled
        private var trimFactor: TrimFactor = TrimFactor.FullTrimEnabled

        /**
         * True until the first video size is recorded, and again after invalidate; bindPlayer then
         * shows the crop box as off.
         */
        var isReset = true
            private set

        /**
         * The posted value if there is one, else the current size's factor. postValue is delivered
         * later on the main thread, so a value posted just now may not be visible yet.
         */
        val lastTrimFactor: TrimFactor
            get() = cropLd.value ?: trimFactor


        /**
         * Compares the ratio texts: two videos both at 1.7777778 match, while 1.7777778 and
         * 1.3333334 do not.
         */
        fun areCurrentAndLastCropFactorSame() = prevTrimFactor.aspectRatio == trimFactor.aspectRatio

        fun getCropLd() = cropLd

        /**
         * Posts the current size's factor, so crop follows the latest video shape.
         */
        fun setCropFactorEnabled() {
            cropLd.postValue(trimFactor)
        }

        fun setCropFactorDisabled() {
            cropLd.postValue(TrimFactor.NoTrimEnabled)
        }

        /**
         * Records a new size without posting, so the view changes only when crop is enabled or
         * disabled.
         */
        fun setCropFactorContext(trimFactor: TrimFactor) {
            prevTrimFactor = this.trimFactor
            this.trimFactor = trimFactor
            isReset = false
        }

        /**
         * Cleans all context for this object
         */
        fun invalidate() {
            // setValue must run on the main thread.
            cropLd.value = null
            prevTrimFactor = TrimFactor.FullTrimEnabled
            trimFactor = TrimFactor.FullTrimEnabled
            isReset = true
        }


        /**
         * aspectRatio holds the ratio text for measured sizes and a fixed marker for the two
         * objects; in this file only areCurrentAndLastCropFactorSame reads it.
         */
        sealed class TrimFactor(var aspectRatio: String) {
            object FullTrimEnabled: TrimFactor("")
            object NoTrimEnabled: TrimFactor("0")

            class HorizontalTrimEnabled(aspectRatio: String): TrimFactor(aspectRatio)
            class VerticalTrimEnabled(aspectRatio: String): TrimFactor(aspectRatio)
        }
    }

}
