package com.pelratra.v2.ui.exoplayer

import android.content.Context
import android.content.pm.ActivityInfo
import android.widget.CheckBox
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

class PlayerFragment : Fragment(), OrientationManager.OrientationListener, ExoplayerSettingsFragment.Callback,
    VpnDialog.VpnDialogListener, OneButtonDialog.Callback, CastManager.Callback, CastManager.PlayerCallback,
    CastHolderFragment.Callback {

    private var castManager: CastManager? = null
    internal lateinit var viewModel: EPlayerViewModel

    private lateinit var newContext: Context
    private  lateinit var content: IContent

    private val compositeDisposable = CompositeDisposable()
    private val playerEventListener = object : Player.EventListener {
    }
    private val videoAspectRatioChangedListener = object : VideoListener {
    }
    private var playerService: PlayerService? = null
    private var player: SimpleExoPlayer? = null
    private var volumeController: VolumeController? = null

    private var epgCallback: EpgCallback? = null
    private var castHolderFragment: CastHolderFragment? = null
    private var isNeedSeekToAfterBindPlayer = false

    private var nextPrevClicked = false

    interface EpgCallback : VolumeController.MuteStateHolder {
        val isFullScreenClicked: Boolean
        fun setFullscreenClicked(isClicked: Boolean)
        fun requestEpgGoneFullscreen()
        fun requestEpgFullscreen(so: OrientationManager.ScreenOrientation)
        val fullscreenOrientationController: EpgFragment.FullscreenOrientationController
        fun switchEpgToLandscape()
        fun switchEpgToPortrait()
        fun showProgramsForLandscape(show: Boolean)
        fun showTvListForLandscape(show: Boolean)
        fun showStreamError(errorMessage: String)
        fun favoriteIdsListUpdate()
        fun showSettings()
        fun startParentChannel(channelId: Int)
        fun onStreamAvailable()
        fun castProgressHide()
        fun castProgressShow()
        fun lockLand()
    }

    interface PlayerCallback {
        fun starNextTrack(content: IContent)
        fun startPreviousTrack(content: IContent)
    }

    override fun onDetach() {
        castManager?.castCd?.clear()
        // Content is lateinit, so it is checked first. Portrait mode and the system UI are
        // restored only for video assets, and not when leaving because of next/previous.
        if (::content.isInitialized && PlayerUtil.isVideoAsset(content) && !nextPrevClicked) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            showSystemUI()
        }
        super.onDetach()
    }

    /**
     * Child dialogs get this fragment as their callback each time they attach, including after
     * recreation.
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
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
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
        viewModel.trackingErrorLd.observe(viewLifecycleOwner, { event ->
            if (event is PlayerVMEvent.TrackingError) {
                val error = event as PlayerVMEvent.TrackingError
                // Only 403 is handled. Playback is paused first, then EST and TVOD assets get the
                // TVOD error while other videos get the SVOD pop-up. Non-video content reports
                // through the EPG callback.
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


        // Each interval starts the playing timer and tells the EPG that the stream is available.
        viewModel.intervalLd.observe(viewLifecycleOwner) { timerInterval ->
            startPlayingTimer(
                timerInterval
            )
            if (epgCallback != null) {
                epgCallback!!.onStreamAvailable()
            }
        }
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
        // Vertical and horizontal trims use the same zoom as a full trim. Any other factor fits
        // the video.
        VideoCropFactorController.cropLd.observe(viewLifecycleOwner) { factor ->
            when (factor) {
                is VideoCropFactorController.TrimFactor.VerticalTrimEnabled,
                is VideoCropFactorController.TrimFactor.HorizontalTrimEnabled -> scalePartVideo()
                VideoCropFactorController.TrimFactor.FullTrimEnabled -> scaleFullVideo()
                else -> scaleDownVideo()
            }
        }
    }

    /**
     * Resets the LiveData to Default once an event is handled, so a recreated view does not replay
     * it. The Default check stops the reset from re-triggering itself, since setting the value
     * calls the observer again.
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

    private fun bindPlayer() {
        player = playerService?.player
        (view!!.findViewById(com.pelratra.voliatv.R.id.playerView) as PlayerView).player = player
        player?.addListener(playerEventListener)
        player?.addVideoListener(videoAspectRatioChangedListener)

        if (VideoCropFactorController.isReset) {
            view!!.findViewById<CheckBox>(com.pelratra.voliatv.R.id.crop).isChecked = true
        }

        // Set on every bind, whether or not a seek follows.
        isNeedSeekToAfterBindPlayer = true
        // A channel or live catch-up without a bookmark gets no seek and plays from where the
        // player puts it.
        if (PlayerUtil.isChannelOrLiveCatchup(content) && !content.isBookmarked) {
        } else {
            seekBookmarkedAssetOnStart(content)
        }
        // The volume controller is re-initialised only if one already exists, so a bind never
        // creates it.
        if (volumeController != null) {
            initVolumeController()
        }
    }

    /**
     * A bookmarked asset with a bookmark of zero or less starts at the live position when it is
     * the current EPG entry, otherwise at 0. A non-bookmarked asset seeks to its bookmarkSeconds
     * as given.
     */
    private fun seekBookmarkedAssetOnStart(content: IContent) {
        var positionSeconds = content.bookmarkSeconds
        if (content.isBookmarked && positionSeconds <= 0) {
            positionSeconds = if (content.isCurrentEpg) {
                livePositionSeconds(content)
            } else {
                0
            }
        }
        seekTo(positionSeconds)
    }

    /**
     * Takes seconds and seeks in milliseconds. Does nothing until a player is bound.
     */
    private fun seekTo(positionSeconds: Long) {
        if (player != null) {
            player?.seekTo(positionSeconds * 1000)
        }
    }

    /**
     * Position inside the live programme, measured 15 s behind now: a programme that started 60 s
     * ago gives (60000 - 15000) / 1000 = 45. Integer division drops the leftover milliseconds.
     */
    private fun livePositionSeconds(content: IContent): Long {
        return if (content.isCurrentEpg) {
            val now = Date().time
            val startTime = content.start?.time ?: (15000 + now)
            (now - startTime - 15000) / 1000
        } else 0
    }

    private fun hideCastHolder() {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is CastHolderFragment) {
                childFragmentManager.beginTransaction().remove(fragment)
                childFragmentManager.popBackStack()
            }
        }
        castHolderFragment = null
    }

    private fun showCastMessage(newState: Int, deviceName: String) {
        var message: String? = null
        // States 0, 1 and 2 map to fail, connected and disconnected. Any other state leaves the
        // message null.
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
        // Added to compositeDisposable so the timer is disposed together with the fragment's other
        // subscriptions.
        compositeDisposable.add(advanceTargetDate)
    }

    private fun scaleFullVideo() {
        (view!!.findViewById(com.pelratra.voliatv.R.id.playerView) as PlayerView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    private fun scalePartVideo() {
        scaleFullVideo()
    }

    /**
     * Sets both the player scaling mode and the view resize mode to fit.
     */
    private fun scaleDownVideo() {
        player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        (view!!.findViewById(com.pelratra.voliatv.R.id.playerView) as PlayerView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

}
