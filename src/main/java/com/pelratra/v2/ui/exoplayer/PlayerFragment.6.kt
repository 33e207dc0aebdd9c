package com.pelratra.v2.ui.exoplayer

import android.os.Handler
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.common.getContentTypeForVod
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.views.VerticalSeekBar
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.R
import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.disposables.CompositeDisposable

class PlayerFragment : Fragment(), OrientationManager.OrientationListener, ExoplayerSettingsFragment.Callback, VpnDialog.VpnDialogListener,
        OneButtonDialog.Callback, CastManager.Callback, CastManager.PlayerCallback,
        CastHolderFragment.Callback {

    interface EpgCallback: VolumeController.MuteStateHolder {
        fun requestEpgFullscreen(so: OrientationManager.ScreenOrientation)
        fun requestEpgGoneFullscreen()
        fun lockLand()
        fun isFullScreenClicked(): Boolean
        fun setFullscreenClicked(isClicked: Boolean)
        fun showProgramsForLandscape(show: Boolean)
        fun startParentChannel(channelId: Int)
        fun showTvListForLandscape(show: Boolean)
        fun showStreamError(errorMessage: String)
        fun onStreamAvailable()
        fun getFullscreenOrientationController(): EpgFragment.FullscreenOrientationController
        fun castProgressShow()
        fun castProgressHide()
        fun switchEpgToLandscape()
        fun switchEpgToPortrait()
        fun showSettings()
        fun favoriteIdsListUpdate()
    }

    interface PlayerCallback {
        fun startPreviousTrack(content: IContent)
        fun starNextTrack(content: IContent)
    }

    private val compositeDisposable = CompositeDisposable()
    private var player: SimpleExoPlayer? = null
    private var savedPosition: Int = 0
    private var epgCallback: EpgCallback? = null
    private var fwdCount = 0
    private var locked: Boolean = false
    private lateinit var fullscreenIv: ImageView
    private lateinit var playerVolume: VerticalSeekBar
    private lateinit var volumeController: VolumeController
    private lateinit var mute: CheckBox
    private lateinit var content: IContent
    private lateinit var progressSb: SeekBar
    private val handler = Handler()
    private val fwdCallback = Runnable {  }
    private var screenOrientation: OrientationManager.ScreenOrientation? = null

    private val tabletFullscreenClickListener = View.OnClickListener {  }

    private val phoneFullscreenListener = View.OnClickListener {  }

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
        requireView().findViewById<ImageView>(R.id.next).visibility =
                if (!content.isCurrentEpg() && (content.isCatchup() && (!PlayerUtil.isPortrait(screenOrientation) || isFullScreenEpgClicked()))) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.prev).visibility =
                if (content.isCatchup() && (!PlayerUtil.isPortrait(screenOrientation) || isFullScreenEpgClicked())) View.VISIBLE else View.GONE
        fullscreenIv.setImageResource(getFullscreenIcon())
        setEpgVolumeControls(isPortraitStyle())
        setFavoritesState()
        // The channel list, program list and lock controls exist only in the landscape layout.
        val landscapeVisibility = if (isPortraitStyle()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tv).visibility = landscapeVisibility
        requireView().findViewById<ImageView>(R.id.programs).visibility = landscapeVisibility
        requireView().findViewById<ImageView>(R.id.lock).visibility = landscapeVisibility

        setTimeLine()
        // Listeners are registered again every time the UI is rebuilt, and each call replaces the
        // one before.
        setClickListeners()
    }

    private fun getFullscreenIcon() =
            if (PreferenceUtil.isTablet) {
                if (!isTabletPortraitUi()) ua.lifecell.tv.R.drawable.ic_fullscreen
                else ua.lifecell.tv.R.drawable.ic_fullscreen_off
            } else {
                if (!isPortraitStyle()) ua.lifecell.tv.R.drawable.ic_fullscreen else ua.lifecell.tv.R.drawable.ic_fullscreen_off
            }

    private fun setClickListeners() {
        requireView().findViewById<ImageView>(R.id.favorites).setOnClickListener {
            when (content.getVideoType()) {
                VideoType.CATCHUP, VideoType.CHANNEL -> showFavoritesChannelPopup(it)
                VideoType.TV_SERIES, VideoType.VOD -> setFavoritesAssetAdded()
                else -> {}
            }
        }

        requireView().findViewById<ImageView>(R.id.next).setOnClickListener { onNextClick() }
        requireView().findViewById<ImageView>(R.id.prev).setOnClickListener { onPrevClick() }

        // The play/pause listener is set only for catchup or video assets. Live channels have no
        // pause.
        if (content.isCatchup() || PlayerUtil.isVideoAsset(content)) {
            requireView().findViewById<ImageView>(R.id.pcPlayPauseIv)?.setOnClickListener {
                if (player?.isPlaying == true) {
                    stopPlayback()
                } else {
                    resumePlayback()
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.lock).setOnClickListener {
            epgCallback?.lockLand()
            requireView().findViewById<ImageView>(R.id.unlock).visibility = View.VISIBLE
            for (it in getLockingList()) {
                it.visibility = View.GONE
            }
            // This toggles rather than sets to true, so locked stays correct only if lock and
            // unlock alternate.
            locked = !locked
        }

        requireView().findViewById<ImageView>(R.id.unlock).setOnClickListener {
            epgCallback?.lockLand()
            requireView().findViewById<ImageView>(R.id.unlock).visibility = View.GONE
            // A trailer keeps favorites hidden after unlocking, while every other control in the
            // list is shown again.
            val isTrailer = (content as? VideoAssetResponse)?.isTrailer() ?: false
            if (PlayerUtil.isVideoAsset(content)) {
                for (it in getLockingListVideo()) {
                    if(isTrailer && it == requireView().findViewById<ImageView>(R.id.favorites))
                        it.visibility = View.GONE
                    else
                        it.visibility = View.VISIBLE
                }
            } else {
                for (it in getLockingList()) {
                    if(isTrailer && it == requireView().findViewById<ImageView>(R.id.favorites))
                        it.visibility = View.GONE
                    else
                        it.visibility = View.VISIBLE
                }
            }

            locked = !locked
            // Rebuilds the UI after unlocking, so visibility again depends on content and
            // orientation rather than the blanket list above.
            initUi()
        }

        requireView().findViewById<ImageView>(R.id.pcRwdIv).setOnClickListener {
            // Zero means no position is held yet, so only the first press of a burst records the
            // progress bar position as the starting point.
            if(savedPosition == 0) {
                savedPosition = progressSb.progress
            }
            // Rewind counts down and forward counts up, so mixed presses cancel each other out in
            // fwdCount.
            fwdCount--
            handler.removeCallbacks(fwdCallback)
            // Removing and reposting restarts the one-second delay, so fwdCallback runs once, one
            // second after the last rewind or forward press, with fwdCount holding the net number
            // of steps.
            handler.postDelayed(fwdCallback, 1000)
            handleFwdCount()
            sendTrackingStop()
            // A "CHANNEL" type is logged as "LIVE_CATCHUP" because seeking here only applies to
            // catchup; every other type goes through getContentTypeForVod. The same mapping is
            // used by the forward button and stopPlayback.
            val contentTypeToLog = if (content.getVideoType().getOperationValue() == "CHANNEL") "LIVE_CATCHUP" else content.getVideoType().getOperationValue().getContentTypeForVod()
            Event.PLAYER_10_SEC_FB.save(null, null, contentTypeToLog, null)
        }

        requireView().findViewById<ImageView>(R.id.pcFwdIv).setOnClickListener {
            fwdCount++
            handler.removeCallbacks(fwdCallback)
            handler.postDelayed(fwdCallback, 1000)
            handleFwdCount()
            sendTrackingStop()
            val contentTypeToLog = if (content.getVideoType().getOperationValue() == "CHANNEL") "LIVE_CATCHUP" else content.getVideoType().getOperationValue().getContentTypeForVod()
            Event.PLAYER_10_SEC_FF.save(null, null, contentTypeToLog, null)
        }

        requireView().findViewById<ImageView>(R.id.more).setOnClickListener {
            EventManager.saveEvent(Event.PLAYER_SETTINGS)
            // For one second the blocker takes touches meant for the controls while the settings
            // panel opens.
            requireView().findViewById<View>(R.id.playerClickBlocker).visibility = View.VISIBLE
            clickBlockerGoneTimer(1000L)
            val height = PlayerUtil.getSettingsHeight(requireActivity(), requireView().findViewById<FrameLayout>(R.id.pfSettingsContainer))
            // Video assets and landscape open settings in this fragment's own container. A channel
            // in portrait hands settings over to the EPG host instead.
            if ((PlayerUtil.isVideoAsset(content) || !PlayerUtil.isPortrait(screenOrientation))) {
                childFragmentManager.beginTransaction()
                        .setCustomAnimations(ua.lifecell.tv.R.anim.settings_enter, ua.lifecell.tv.R.anim.settings_exit)
                        .add(ua.lifecell.tv.R.id.pfSettingsContainer, ExoplayerSettingsFragment.newInstance(height, ""), "ExoplayerSettingsFragment")
                        .addToBackStack(null)
                        .commit()

            } else {
                epgCallback?.showSettings()
            }
            // The settings button is blocked on both paths, not only when the panel is added here.
            blockSettingsButton(true)
        }
        requireView().findViewById<ImageView>(R.id.pcPlayerBack).setOnClickListener {
            // A video asset leaves the player by popping the activity back stack. Channels reuse
            // the fullscreen toggle instead.
            if(PlayerUtil.isVideoAsset(content))
                requireActivity().supportFragmentManager.popBackStack()
            else
                fullscreenIv.performClick() }
        fullscreenIv.setOnClickListener(if (PreferenceUtil.isTablet) tabletFullscreenClickListener else phoneFullscreenListener)
        // Android also calls this listener when setChecked is called in code, so a state change
        // made in code mutes or unmutes too.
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

        playerVolume.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                EventManager.saveEvent(Event.PLAYER_VOLUME_ADJUST)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Every progress change sets the system volume, including ones not made by the user.
            // The event is logged only once, when a drag ends.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                volumeController.setSystemVolume(seekBar.progress)
            }
        })

        requireView().findViewById<CheckBox>(R.id.crop).setOnClickListener {
            val checkBox = it as CheckBox
            // The click listener sees the state after the toggle. Checked turns cropping off, and
            // only turning it on is logged.
            if(checkBox.isChecked) {
                VideoCropFactorController.setCropFactorDisabled()
            } else {
                EventManager.saveEvent(Event.PLAYER_RESIZE)
                VideoCropFactorController.setCropFactorEnabled()
            }
        }
    }

    private fun stopPlayback() {
        // This pauses without releasing the player, so resumePlayback can continue from the same
        // position.
        player?.playWhenReady = false
        // clear() disposes current subscriptions but keeps the container usable for later ones.
        compositeDisposable.clear()
        sendTrackingStop()
        val operationValue = content.getVideoType().getOperationValue()
        val contentTypeToLog = if (operationValue == "CHANNEL") "LIVE_CATCHUP" else operationValue.getContentTypeForVod()
        Event.PLAYER_PAUSE.save(null, null, contentTypeToLog, null)
    }
}
