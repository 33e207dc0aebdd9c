package com.pelratra.v2.ui.exoplayer

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.exoplayer.service.PlayerServiceError
import com.pelratra.v2.ui.favorites.AddFavoritesPopupBuilder
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.TrackingManager
import com.pelratra.v2.utils.showMessageDialog
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import ua.lifecell.tv.R

class PlayerFragment : Fragment(), CastManager.Callback, CastHolderFragment.Callback, CastManager.PlayerCallback,
    VpnDialog.VpnDialogListener, OneButtonDialog.Callback, OrientationManager.OrientationListener, ExoplayerSettingsFragment.Callback {

    interface PlayerCallback {
        fun starNextTrack(content: IContent)
        fun startPreviousTrack(content: IContent)
    }

    private val playerServiceConnection = PlayerServiceConnection()
    var playerService: PlayerService? = null
        private set
    private var playerFragmentInstanceHash: Int = 0
    private var castManager: CastManager? = null
    private var isCastConnected = false
    private var castHolderFragment: CastHolderFragment? = null
    private var isBound: Boolean = false

    private val compositeDisposable = CompositeDisposable()
    private val playerCd = CompositeDisposable()
    private val handler = Handler()
    // Applies the accumulated forward/rewind jumps once tapping stops
    private val fwdCallback = Runnable { runFwdCallback(this) }
    private val clickBlockerCallback = Runnable { runClickBlockerCallback(this) }
    private val systemUiHandler = Handler()
    /**
     * The 100 ms delay means the condition is checked when the post runs, not when it is
     * scheduled. Video assets, or any content not in portrait style, get full immersive mode.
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
     * Video assets restore the bars at once. Other content restores them after 100 ms, and only if
     * it is still in portrait style.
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

    private val playerEventListener = PlayerEventListener()
    private var player: SimpleExoPlayer? = null
    private var friendlyName: String? = null

    lateinit var viewModel: EPlayerViewModel
    private var viewState: AddFavoritesPopupBuilder? = null
    private lateinit var playerData: PlayerData
    private lateinit var content: IContent
    private lateinit var newContext: Context

    private lateinit var progressSb: SeekBar

    private var decorView: View? = null

    private var isPauseCalled = false

    private var fwdCount = 0

    private var savedPosition = 0

    private var nextPrevClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey("playerData")) {
                // playerData is lateinit. Without this key, onActivityCreated throws when it reads
                // playerData.
                playerData = it.getParcelable("playerData")!!
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.e_player_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(EPlayerViewModel::class.java)
        content = PlayerUtil.getPlayerContent(playerData)
        decorView = requireActivity().window.decorView

        if (content is VideoAssetResponse) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            hideSystemUI()
        }

        viewModel.setContent(content)

        initObservers()
    }

    /**
     * newContext carries the app's chosen locale, and the error dialogs read their strings from
     * it. It must exist before any player error is observed.
     */
    override fun onStart() {
        super.onStart()
        val resources = resources
        val configuration = resources.configuration
        val language = LanguageManager.getInstance(context).locale
        configuration.setLocale(Locale(language))
        newContext = requireContext().createConfigurationContext(configuration)
    }

    override fun onResume() {
        super.onResume()
        startPlayerService()
    }

    private fun startPlayerService() {
        EventManager.startTimer("player", System.currentTimeMillis())
        if (content is VideoAssetResponse) {
            hideSystemUI()
        }
        // CastContext needs Google Play services, so casting is set up only when they report
        // SUCCESS.
        val gmsGetStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        if (gmsGetStatus == ConnectionResult.SUCCESS) {
            initCast()
        }
        if (!isCastConnected && castHolderFragment != null) {
            hideCastHolder()
        }

        playerProgressShow()
        setOrientationManager()
        bindService()
        // bindService connects asynchronously, so bindPlayer runs here only when isBound is
        // already true at this point.
        if (isBound) {
            bindPlayer()
        }
        sendResumeTracking()
        if (TrackingManager.streamTrackingBody != null) {
            startPlayingTimer(TrackingManager.getTrackingInterval())
        }
        if (!isPortraitStyle()) {
            hideSystemUI()
        }
    }

    private fun stopPlayerService() {
        val context = requireContext()
        context.unbindService(playerServiceConnection)
        context.stopService(Intent(context, PlayerService::class.java))
    }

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

    private fun showDRMDialog() {
        val text = newContext.getString(R.string.pf_drm_error_message)
        // Both the negative button and dismissal leave the screen, but backToAssetScreen acts only
        // for video assets.
        showMessageDialog(onNegativeClick = {
            backToAssetScreen()
        }, message = text, positiveButtonText = null, onDismiss = {
            backToAssetScreen()
        })
    }

    private fun onConnectionLost() {
        val text = newContext.getString(R.string.pf_connection_lost_message)
        val buttonText = newContext.getString(R.string.repeat)
        showMessageDialog(
            message = text,
            positiveButtonText = buttonText,
            onPositiveClick = { playerService?.retry() },
            buttonBackground = R.drawable.bg_obd_button_orange
        )
    }

    private fun onCommonError() {
        val text = newContext.getString(R.string.pf_error_message)
        val buttonText = newContext.getString(R.string.repeat)
        showMessageDialog(
            message = text,
            positiveButtonText = buttonText,
            onPositiveClick = { playerService?.retry() },
            buttonBackground = R.drawable.bg_obd_button_orange
        )
    }

    private fun backToAssetScreen() {
        // Only video assets go back; for other content, closing the dialog keeps the player
        // screen.
        if (content is VideoAssetResponse) {
            activity?.onBackPressed()
        }
    }

    /**
     * actualInstanceHash lives in the companion, so it is shared by every PlayerFragment. Only the
     * instance whose hash matches counts as actual.
     */
    private fun isActual(): Boolean {
        return playerFragmentInstanceHash == actualInstanceHash
    }

    private fun bindService() {
        val intent = Intent(requireContext(), PlayerService::class.java)
        requireContext().bindService(intent, playerServiceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun isCastPlaying() = castManager?.getCastState() == CastState.CONNECTED

    private fun sendResumeTracking(shouldResetVideoToChannel: Boolean = false) {
        // RESUME is sent only when the current tracking body has no event type.
        if (TrackingManager.streamTrackingBody?.eventType == null) {
            viewModel.sendTrackingEvent(content, "RESUME", TrackingManager.pausePosition, shouldResetVideoToChannel)
        }
    }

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

    override fun onPause() {
        super.onPause()
        isPauseCalled = true
        saveExoplayerPosition()
        hideFwdCounter()
        handler.removeCallbacks(fwdCallback)
        handler.removeCallbacks(clickBlockerCallback)
        // Passing null clears every callback and message on this handler, which already covers the
        // two removals above.
        handler.removeCallbacksAndMessages(null)
        disableOrientationManager()
        // Video assets stop the service only once a player exists. All other content always stops
        // it.
        if (PlayerUtil.isVideoAsset(content)) {
            if (player != null) {
                stopPlayerService()
            }
        } else {
            stopPlayerService()
        }
        player?.removeListener(playerEventListener)

        // removeCastContext runs before the reference is dropped, so a pause never leaves a
        // CastManager attached.
        castManager?.removeCastContext()
        // Cleared so the next initCast builds a new CastManager against the current view.
        castManager = null

        checkCurrentContentAndSendStop()
        showSystemUI()
        // Closes the "player" timer opened in startPlayerService, so both must keep the same key.
        EventManager.endTimer("player", System.currentTimeMillis())
    }

    private fun saveExoplayerPosition() {
        player?.let {
            // Milliseconds are truncated to whole seconds, so 90500 ms is stored as 90.
            val currentPosition = (it.currentPosition / 1000).toInt()

            // The bookmark is kept only while no cast holder is shown.
            if (castHolderFragment == null) {
                content.bookmarkSeconds = currentPosition
            }
        }
    }

    override fun onStop() {
        super.onStop()
        viewState?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        playerCd.clear()
        disableVolumeController()
        // While next or previous was just tapped, crop and system UI are left as they are for the
        // following track.
        if (!nextPrevClicked) {
            resetCropController()
            showSystemUI()
        }
        // A no-op listener replaces the old one so later visibility changes do nothing.
        decorView?.setOnSystemUiVisibilityChangeListener { }
    }

    companion object {

        const val TAG = "PlayerFragment"

        private var actualInstanceHash = 0

        /**
         * Jumps are 10 seconds per tap, added to the seek bar's position in seconds. For example,
         * progress 120 with fwdCount 3 gives 150, so the player seeks to 150000 ms; fwdCount -2
         * gives 100.
         */
        private fun runFwdCallback(fragment: PlayerFragment) {
            val disposables = fragment.compositeDisposable
            // Drops every pending subscription in compositeDisposable before the new seek is
            // applied.
            disposables.clear()

            var fwdCalled = false
            val progress = fragment.progressSb.progress + 10 * fragment.fwdCount

            // A savedPosition of zero means nothing is saved. While the target stays at or before
            // the saved position, it is sought to directly.
            if (fragment.savedPosition != 0 && progress <= fragment.savedPosition) {
                fragment.player?.seekTo((progress * 1000).toLong())
            } else if (fragment.fwdCount < 0) {
                fragment.player?.seekTo(fragment.savedPosition * 1000L)
                fragment.savedPosition = 0
            } else if (fragment.fwdCount > 0) {
                // Stays true only when the jump is snapped to the live position. It is passed to
                // sendResumeTracking as shouldResetVideoToChannel.
                fwdCalled = true
                val livePositionSeconds = fragment.livePositionSeconds(fragment.content)
                when {
                    fragment.isContentBookmarkedAndLive(progress, livePositionSeconds) -> {
                        fragment.seekTo(livePositionSeconds)
                    }
                    fragment.isSeekPositionLive(progress, livePositionSeconds) -> {
                        fragment.seekTo(livePositionSeconds)
                    }
                    else -> {
                        fwdCalled = false
                        fragment.player?.seekTo((progress * 1000).toLong())
                    }
                }
            }

            fragment.updateTimeLine(fragment.content.end, fragment.content.start)
            fragment.hideFwdCounter()
            fragment.sendResumeTracking(fwdCalled)
        }

        /**
         * Hides the click blocker and re-allows next or previous. The lookup is null-safe in case
         * the blocker view is absent.
         */
        private fun runClickBlockerCallback(fragment: PlayerFragment) {
            fragment.requireView().findViewById<View>(com.pelratra.voliatv.R.id.playerClickBlocker)?.visibility = View.GONE
            fragment.nextPrevClicked = false
        }
    }
}
