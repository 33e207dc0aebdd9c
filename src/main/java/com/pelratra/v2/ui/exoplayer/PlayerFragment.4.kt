package com.pelratra.v2.ui.exoplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteButton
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
import com.pelratra.v2.ui.favorites.AddFavoritesPopupBuilder
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.recovery.RecoveryFragment
import com.pelratra.v2.ui.video_asset.ParserInfoVOD
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.voliatv.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

class PlayerFragment : Fragment(), OrientationManager.OrientationListener,
    ExoplayerSettingsFragment.Callback, VpnDialog.VpnDialogListener,
    OneButtonDialog.Callback, CastManager.Callback,
    CastManager.PlayerCallback, CastHolderFragment.Callback {

    private lateinit var content: IContent
    private lateinit var newContext: Context
    private var decorView: View? = null
    private var epgCallback: EpgCallback? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Seconds, matching seek bar progress. 0 means no start has been captured, so a real start at
     * 0 cannot be told apart from none.
     */
    private var savedPosition: Int = 0
    private var hasTimelineMaxDone: Boolean = false
    private val handler = Handler(Looper.getMainLooper())

    lateinit var viewModel: EPlayerViewModel

    private var viewState: AddFavoritesPopupBuilder? = null
    private var shouldSkipSystemUI: Boolean = false

    private lateinit var progressSb: SeekBar
    private lateinit var screenOrientation: OrientationManager.ScreenOrientation
    private lateinit var positionTv: TextView
    private lateinit var durationTv: TextView
    private lateinit var fullscreenIv: ImageView
    private lateinit var mute: CheckBox

    /************************************************************************************************
     * Nested classes
     *************************************************************************************************/

    interface EpgCallback : VolumeController.MuteStateHolder {
        fun getFullscreenOrientationController(): EpgFragment.FullscreenOrientationController
        fun switchEpgToLandscape()
        fun switchEpgToPortrait()
        fun showSettings()
        fun startParentChannel(id: Int)
        fun requestEpgFullscreen(screenOrientation: OrientationManager.ScreenOrientation)
        fun requestEpgGoneFullscreen()
        fun favoriteIdsListUpdate()
        fun showProgramsForLandscape(show: Boolean)
        fun showTvListForLandscape(show: Boolean)
        fun lockLand()
        fun onStreamAvailable()
        fun showStreamError(errorMessage: String?)
        fun castProgressShow()
        fun castProgressHide()
        fun setFullscreenClicked(isClicked: Boolean)
        fun isFullScreenClicked(): Boolean
    }

    interface PlayerCallback {
        fun starNextTrack(content: IContent)
        fun startPreviousTrack(content: IContent)
    }

    /************************************************************************************************
     * Initial UI setup
     *************************************************************************************************/

    private fun initUi() {
        // For a VideoAssetResponse the localized title is used. Otherwise title1 is used, and an
        // empty string if that is null.
        var titleTv1 = (content as? VideoAssetResponse)?.let {
            ParserInfoVOD.getLocalizedTitle1(newContext.resources, it)
        } ?: content.title1 ?: ""
        val sb1 = StringBuilder(titleTv1)

        // add trailer label if this track is trailer
        val isTrailer = (content as? VideoAssetResponse)?.isTrailer ?: false
        if (isTrailer) {
            // The space is added only when there is title text, so a trailer with no title gets no
            // leading space.
            if (sb1.isNotBlank()) {
                sb1.append(" ")
            }
            sb1.append(newContext.getString(ua.lifecell.tv.R.string.f_player_trailer))
        }

        // Orientation styling is skipped for video assets and while a recovery screen is shown.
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

        decorView?.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            val isPortraitStyle = isPortraitStyle()
            // System UI changes are ignored in portrait for anything but video assets, so no hide
            // timer starts there.
            if (isPortraitStyle && !PlayerUtil.isVideoAsset(content)) return@setOnSystemUiVisibilityChangeListener
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this matches only when no hide flags remain.
            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                // system UI became visible: start the auto hide timer
                viewModel.startHideSystemUITimer()
            }
        }
        requireView().findViewById<MediaRouteButton>(R.id.pcMediaRouteButton)
            .setOnClickListener {
                EventManager.saveCastNames(content)
            }
    }

    private fun setSeekBar() {
        // Only catchup, channels with catchup and video assets get seek handling. Other content
        // returns here with no listener attached.
        if (!PlayerUtil.isCatchup(content) && !PlayerUtil.isChannelWithCatchup(content)) {
            if (!PlayerUtil.isVideoAsset(content)) {
                return
            }
        }
        progressSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar?.let {
                    val liveContent = livePositionSeconds(content)
                    // fromUser is not checked, so a programmatic update that reaches max also ends
                    // the timeline for non-live content.
                    if (!isContentLive(seekBar, liveContent) && seekBar.progress >= seekBar.max) {
                        cd.clear()
                        timelineMaxDone()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    Event.PLAYER_PROGRESS_BAR_REWIND.save(
                        contentType = getContentTypeForVod(content.videoType.operationValue),
                    )
                    if (PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isLiveCatchup(
                            content
                        )
                    ) {
                        // Only the first drag records the starting position. It is cleared only by
                        // a forward drag below, so after a backward drag the earlier start is
                        // kept.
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
                    if (isContentLive(seekBar, liveContent) && seekBar.progress == it.max) {
                        // When live current-EPG content is dropped at the very end, pull it back
                        // 15 seconds so that progress falls below max and the seek branch below
                        // still runs instead of being skipped.
                        seekBar.progress -= 15
                    }
                    var changedPosition = false
                    if (seekBar.progress < seekBar.max) {
                        cd.clear()
                        if (PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isLiveCatchup(
                                content
                            )
                        ) {
                            // On a forward drag (target at or after the saved start), playback
                            // goes to the live position if the target is past live. Otherwise it
                            // returns to the saved start, not to the dragged point. A backward
                            // drag seeks to the chosen point.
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
                                    // Progress is in seconds and the player takes milliseconds, so
                                    // progress 90 becomes 90000.
                                    player?.seekTo(savedPosition * 1000L)
                                }
                                savedPosition = 0
                                changedPosition = true
                            } else {
                                player?.seekTo(seekBar.progress * 1000L)
                            }
                        } else {
                            player?.seekTo(seekBar.progress * 1000L)
                        }

                        // The timeline is refreshed only after an actual seek, that is, when
                        // progress ended below max.
                        updateTimeLine(content.end, content.start)
                        sendResumeTracking(changedPosition)
                    }
                }
            }

            // Live means the current EPG item with progress past the live offset in seconds.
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
     * Tracking stops before navigating. Catchup and non-final episodes advance through the next
     * button, while VOD and the last episode leave the screen. The flag is set for every video
     * type.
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
     * This only applies while playing. The controller is hidden and touches on the player view are
     * consumed for 500 ms, then passed through again.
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

    private fun setOrientationFeatures() {
        viewState?.dismiss()
        hideAndDisablePlayerController()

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

    private fun setPortraitStyle() {
        requireView().findViewById<Group>(R.id.progressPortraitGroup).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.progressLandGroup).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.pcFullscreenLand).visibility = View.GONE
        // These lateinit views must be bound before setSeekBar runs, which is why initUi calls
        // setOrientationFeatures first. The listener then attaches to the portrait bar bound here.
        progressSb = requireView().findViewById(R.id.pcProgressSb)
        positionTv = requireView().findViewById(R.id.pcPositionTv)
        durationTv = requireView().findViewById(R.id.pcDurationTv)
        fullscreenIv = requireView().findViewById(R.id.pcFullscreenIv)
        mute = requireView().findViewById(R.id.mutePortCb)
        requireView().findViewById<FrameLayout>(R.id.cropWrapper).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.tv).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.programs).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.lock).visibility = View.GONE

        // This is a one-shot flag: it suppresses showing the system UI for a single portrait
        // switch and then resets.
        if (shouldSkipSystemUI) {
            // skip showing the system UI once
            shouldSkipSystemUI = false
        } else {
            showSystemUI()
        }

        disableCrop()
    }

}
