package com.pelratra.v2.ui.exoplayer

import android.content.Context
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.player.ExoplayerSettingsScreenFragment
import com.pelratra.v2.ui.recovery.RecoveryFragment
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.LanguageUtils
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.applyLanguage
import com.pelratra.v2.utils.showCustomToast
import com.pelratra.v2.utils.showOldFashionedToast
import com.pelratra.v2.utils.showOneButtonDialog
import com.pelratra.v2.utils.showVpnDialog
import com.pelratra.voliatv.BuildConfig
import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ua.lifecell.tv.R
import java.util.Date
import java.util.concurrent.TimeUnit

class PlayerFragment : Fragment(),
    OrientationManager.OrientationListener,
    ExoplayerSettingsFragment.Callback,
    VpnDialog.VpnDialogListener,
    OneButtonDialog.Callback,
    CastManager.Callback,
    CastManager.PlayerCallback,
    CastHolderFragment.Callback {

    interface EpgCallback : VolumeController.MuteStateHolder {
        fun showStreamError(errorMessage: String)
        fun onStreamAvailable()
        fun isFullScreenClicked(): Boolean
        fun setFullscreenClicked(isClicked: Boolean)
        fun switchEpgToLandscape()
        fun switchEpgToPortrait()
        fun startParentChannel(channelId: Int)
        fun showSettings()
        fun requestEpgFullscreen(so: OrientationManager.ScreenOrientation)
        fun requestEpgGoneFullscreen()
        fun getFullscreenOrientationController(): EpgFragment.FullscreenOrientationController
        fun favoriteIdsListUpdate()
        fun showProgramsForLandscape(show: Boolean)
        fun showTvListForLandscape(show: Boolean)
        fun castProgressHide()
        fun castProgressShow()
        fun lockLand()
    }

    interface VodCallback : VolumeController.MuteStateHolder {
        fun onFavoritesChanged(state: Boolean)
    }

    interface PlayerCallback {
        fun startPreviousTrack(content: IContent)
        fun starNextTrack(content: IContent)
    }

    private lateinit var viewModel: EPlayerViewModel

    private var fwdCount = 0

    private lateinit var content: IContent

    private lateinit var progressSb: SeekBar

    private lateinit var newContext: Context

    private var isTabletFullscreen = false

    private var locked = false

    private lateinit var handler: Handler

    private lateinit var clickBlockerCallback: Runnable

    private var epgCallback: EpgCallback? = null

    private var vodCallback: VodCallback? = null

    private var playerCallback: PlayerCallback? = null

    private var playingCd = CompositeDisposable()

    private var screenOrientation : OrientationManager.ScreenOrientation? = null

    private var orientationManager: OrientationManager? = null

    // 2: any error, 3: stream limit dialog, 4: lost connection
    private var errorDialogMarker: Int = 0

    private var nextPrevClicked: Boolean = false

    private var playerService: PlayerService? = null

    private var player: SimpleExoPlayer? = null


    /**
     * For channels this is the seconds elapsed since the given time, e.g. a start 90000 ms ago
     * gives 90. For catchup and video assets it is the player position in whole seconds, or 0 with
     * no player. Any other content yields 1.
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
     * For channels this is the seconds left until the given time, e.g. an end 600000 ms ahead
     * gives 600. For catchup and video assets it is the seek bar's remaining span, e.g. max 3600
     * and progress 1200 gives 2400. Any other content yields 1.
     */
    private fun getTakeCount(secondsOfDay: Date): Long {
        return when {
            PlayerUtil.isChannel(content) -> {
                val currentSeconds = Date().time
                (secondsOfDay.time - currentSeconds) / 1000
            }
            PlayerUtil.isCatchup(content) || PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isVideoAsset(content) -> {
                val maxDuration = progressSb.max

                maxDuration - progressSb.progress.toLong()
            }
            else -> 1
        }
    }

    override fun onOrientationChange(screenOrientation: OrientationManager.ScreenOrientation) {
        // Reversed portrait is ignored completely: no position save and no UI change.
        if (screenOrientation == OrientationManager.ScreenOrientation.REVERSED_PORTRAIT) {
            return
        }
        // The position is saved before the lock and auto-rotate checks, so it is kept even when
        // the rotation is then ignored.
        saveExoplayerPosition()
        // Reads the system auto-rotate setting; a missing value defaults to 0, which counts as not
        // allowed.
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
                // A rotation to portrait ends tablet fullscreen, unless a next/previous click is
                // in progress.
                if (!nextPrevClicked && PlayerUtil.isPortrait(screenOrientation)) {
                    isTabletFullscreen = false
                }
            }

            when (screenOrientation) {
                OrientationManager.ScreenOrientation.LANDSCAPE,
                OrientationManager.ScreenOrientation.REVERSED_LANDSCAPE -> {
                    // Landscape clears the fullscreen-clicked flag and unblocks the settings
                    // button.
                    epgCallback?.setFullscreenClicked(false)
                    blockSettingsButton(false)
                }
                else -> {}
            }
            // Open settings panels are closed on every accepted rotation.
            hideSettings()
        }
    }

    private fun setOrientationManager() {
        // The manager is created and enabled only once. disableOrientationManager nulls it, so the
        // next call builds a new one.
        if (orientationManager == null) {
            orientationManager = OrientationManager(requireContext(), 3, this)
            orientationManager?.enable()
        }
    }

    private fun disableOrientationManager() {
        orientationManager?.disable()
        orientationManager = null
    }

    fun setEpgCallback(epgCallback: EpgCallback) {
        this.epgCallback = epgCallback
    }

    fun setVodCallback(vodCallback: VodCallback) {
        this.vodCallback = vodCallback
    }

    fun setPlayerCallback(playerCallback: PlayerCallback) {
        this.playerCallback = playerCallback
    }

    private fun hideFwdCounter() {
        fwdCount = 0
        // view!! throws if the fragment has no view, so call this only while the view exists.
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcFwdIv).setImageResource(R.drawable.ic_fwd)
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcRwdIv).setImageResource(R.drawable.ic_rwd)
        view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.fwd_lbl).visibility = View.GONE
        view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.rwd_lbl).visibility = View.GONE
    }

    private fun clickBlockerGoneTimer(delayMillis: Long) {
        // handler and clickBlockerCallback are lateinit and must be assigned before this is
        // called.
        handler.postDelayed(clickBlockerCallback, delayMillis)
    }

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

    override fun closeExoplayerSettingsFragment() {
        // The fragment must have been added with this tag, otherwise the !! below throws.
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
        viewModel.checkWa()
    }

    private fun showLostConnectionPopup() {
        Log.d("PlayerFragment", "showLostConnectionPopup() called")

        // Marker 4 makes the dialog button retry playback and reload data.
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
        // The marker records which dialog is open, so one button handler serves them all. 2 and 4
        // retry playback and reload data, 3 leads to subscription handling, and any other value
        // does nothing.
        when (errorDialogMarker) {
            2,
            4 -> {
                playerService?.player?.retry()
                viewModel.updateData()
            }
            3 -> {
                EventManager.saveEvent(Event.NOTIFICATION_DLR_MANAGE_SUBSCRIPTION)
                // Purchase goes through the PIN dialog when parental control requires it.
                // Otherwise a token is requested, except in the isLifecellTvPlus build.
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

    private fun showAnyErrorDialog() {
        // Marker 2 makes the dialog button retry playback and reload data.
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

    private fun setFavoritesProgramAdded(isAdded: Boolean): Boolean {
        // Only catchup content or a channel with catchup can be added to favorites. Anything else
        // shows a message and returns false.
        if (!(content.videoType == VideoType.CATCHUP || PlayerUtil.isChannelWithCatchup(content))) {
            showFavoriteEpgFailedMessage()
            return false
        }
        if (isAdded) {
            if (activity != null) AnalyticsUtil.eventAddToFavorites(requireContext())
            // A null asset id is sent as an empty string.
            viewModel.addMovieToFavorites(content.vodAssetId ?: "")
        } else {
            viewModel.removeMovieFromFavorites(content.vodAssetId.toString())
        }
        // The local favorite state is updated when the request is made, without waiting for its
        // result.
        content.setAssetFavorites(isAdded)
        setFavoritesState()
        getEventsModel().favorites = true
        return true
    }

    private fun showFavoriteEpgFailedMessage() {
        LanguageUtils.applyLanguage(requireContext())
        val epgFailed = newContext.getString(R.string.no_catchup)
        showFlexibleMessageDialog(epgFailed)
    }

    private fun showPlayerMessageDialog(message: String) {
        showCustomToast(message, R.layout.view_favorite_toast)
    }

    private fun showFlexibleMessageDialog(message: String) {
        showOldFashionedToast(message, !isPortraitStyle())
    }

    internal fun replaceRecoveryFragment() {
        // The recovery mode flag is set before the fragment is added, so the recovery screen can
        // tell it was opened from the PIN flow.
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

    private fun startPlayingTimer(interval: Int) {
        // Fires once, interval minutes from now, e.g. 5 gives 300 seconds. take(1) completes right
        // after the single tick, so the work sits in onComplete. Clearing playingCd cancels it.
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
                        // The seek bar may not exist yet when the timer completes, so the PLAYING
                        // event is only sent once it does.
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

    private fun setErrorStream(@StringRes textId: Int, @StringRes buttonId: Int?) {
        applyLanguage(requireContext())

        EventManager.saveEvent(Event.NOTIFICATION_DLR_SHOW, Event.NOTIFICATION_DLR_SHOW.eventValue, content.addInfo)
        // Marker 3 routes the dialog button to the subscription branch of obdFirstButtonClick.
        errorDialogMarker = 3
        // A button background is set only when there is a button.
        val buttonBackgroundId = if (buttonId != null) R.drawable.bg_obd_button_orange
        else null
        showOneButtonDialog(this, textId, buttonId, buttonBackgroundId, null, null)
    }

    private fun defineSvodAvailableTextsAndShowPopUp(svodCode: String) {
        var dialogTextsId: Pair<Int, Int?> = Pair(0, null)

        when(svodCode) {
            "PURCHASABLE_STREAMS_EXCEEDED" -> dialogTextsId = Pair(R.string.purchasable_streams_exceeded_message, null)
            "NO_STREAMS_PURCHASED" -> dialogTextsId = Pair(R.string.no_streams_purchased_message, R.string.no_streams_purchased_button_text)
            "PURCHASED_STREAMS_EXCEEDED" -> dialogTextsId = Pair(R.string.purchased_streams_exceeded_message, R.string.purchased_streams_exceeded_text)
        }

        setErrorStream(dialogTextsId.first, dialogTextsId.second)
    }

    private fun setTvodErrorStream() {
        applyLanguage(requireContext())

        EventManager.saveEvent(Event.NOTIFICATION_DLR_SHOW, Event.NOTIFICATION_DLR_SHOW.eventValue, content.addInfo)
        // This uses the same marker 3 as the SVOD popup, but the dialog has no button text.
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
}
