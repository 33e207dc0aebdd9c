package com.pelratra.v2.ui.exoplayer

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.views.VerticalSeekBar
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.R

class PlayerFragment :
    Fragment(),
    OrientationManager.OrientationListener,
    ExoplayerSettingsFragment.Callback,
    VpnDialog.VpnDialogListener,
    OneButtonDialog.Callback,
    CastManager.Callback,
    CastManager.PlayerCallback,
    CastHolderFragment.Callback {
    private lateinit var positionTv: TextView
    private lateinit var durationTv: TextView
    private lateinit var fullscreenIv: ImageView
    private lateinit var mute: CheckBox
    private lateinit var playerVolume: VerticalSeekBar
    private lateinit var content: IContent
    private lateinit var progressSb: SeekBar
    private var screenOrientation: OrientationManager.ScreenOrientation? = null
    private lateinit var volumeController: VolumeController
    private var isCastConnected = false
    private var videoAssetUiTimelineSetCounter = 0

    interface PlayerCallback {
        fun starNextTrack(content: IContent)
        fun startPreviousTrack(content: IContent)
    }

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

    private fun setEpgVolumeControls(isPortraitStyle: Boolean) {
        // playerVolume must be bound before the style helpers run, because both of them read it.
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

        // progressSb, positionTv, durationTv and fullscreenIv are rebound to the set that is
        // visible in this orientation. Later updates then reach the views that are on screen.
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
        // The volume slider is hidden while muted, so only the mute box is shown.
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

    private fun isViewControllerMuted(): Boolean {
        // On the channel path, this can run before initVolumeController has set the lateinit
        // field. Reading it then would throw, so an unset controller counts as not muted and the
        // volume bar stays visible.
        if (!::volumeController.isInitialized) return false

        return volumeController.isMuted()
    }

    private fun setElementsVisibility() {
        // Any other video type leaves the current visibility unchanged.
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
     * Among video assets, only TV series restore a crop factor. Other content restores one only
     * outside portrait style.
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

    private fun restoreEpgCropFactor() {
        if (isActual()) {
            // If the current and last crop factors differ, crop is turned off rather than carried
            // over.
            if (VideoCropFactorController.areCurrentAndLastCropFactorSame()) {
                if (VideoCropFactorController.getLastTrimFactor() == VideoCropFactorController.TrimFactor.NoTrimEnabled) {
                    disableCrop()
                } else {
                    enableCrop()
                }
            } else {
                disableCrop()
            }
        }
    }

    private fun restoreVodCropFactor() {
        VideoCropFactorController.getLastTrimFactor() == VideoCropFactorController.TrimFactor.NoTrimEnabled
        if (VideoCropFactorController.areCurrentAndLastCropFactorSame()) {
            if (VideoCropFactorController.getLastTrimFactor() == VideoCropFactorController.TrimFactor.NoTrimEnabled) {
                disableCrop()
            } else {
                enableCrop()
            }
        } else {
            disableCrop()
        }
    }

    private fun disableCrop() {
        requireView().findViewById<CheckBox>(R.id.crop).isChecked = false
        requireView().findViewById<CheckBox>(R.id.crop).performClick()
    }

    private fun enableCrop() {
        requireView().findViewById<CheckBox>(R.id.crop).isChecked = true
        requireView().findViewById<CheckBox>(R.id.crop).performClick()
    }

    private fun setVideoUi() {
        playerVolume =
            if (PreferenceUtil.isTablet) {
                requireView().findViewById(R.id.volumeTablet)
            } else {
                requireView().findViewById(R.id.volume)
            }
        restoreCropFactorIfNeeded()
        // Video assets always use the landscape widgets, whatever the orientation.
        progressSb = requireView().findViewById(R.id.pcProgressLand)
        positionTv = requireView().findViewById(R.id.pcPositionLand)
        durationTv = requireView().findViewById(R.id.pcDurationLand)
        mute = requireView().findViewById(R.id.muteLandCb)
        // The controller is initialised before setVodVolumeControls so that the muted check reads
        // real state instead of the uninitialised fallback.
        initVolumeController()
        setVodVolumeControls()
        requireView().findViewById<FrameLayout>(R.id.cropWrapper).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.unlock).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.pcPlayerBack).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pcPlayPauseIv).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pcRwdIv).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.pcFwdIv).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.next).visibility = if (PlayerUtil.isEpisodeNotLast(content)) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.prev).visibility = if (PlayerUtil.isEpisodeNotFirst(content)) View.VISIBLE else View.GONE
        fullscreenIv = requireView().findViewById(R.id.pcFullscreenLand)
        requireView().findViewById<ImageView>(R.id.pcFullscreenLand).visibility = View.GONE
        fullscreenIv.visibility = View.GONE
        // Content that is not a VideoAssetResponse counts as not a trailer, so the favorites
        // button is shown.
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

        // Timeline setup runs only on the first two setVideoUi calls: the counter reads 0 and then
        // 1, which are not greater than 1. From the third call on, the existing position is left
        // alone.
        if (!videoTimelineSetUpAndBookmarkedTimeApplied()) {
            setTimeLine()
        }
        setClickListeners()
        hideSystemUI()
    }

    // Counts the calls; returns true from the third call on.
    private fun videoTimelineSetUpAndBookmarkedTimeApplied(): Boolean {
        // Post-increment compares the old value, so the counter grows on every call, including the
        // ones that return true.
        return videoAssetUiTimelineSetCounter++ > 1
    }

    private fun setChannelUi() {
        // While casting, the visibility blocker is left in its current state.
        if (!isCastConnected) {
            requireView().findViewById<View>(R.id.playerVisibilityBlocker).visibility = View.GONE
        }

        if (PreferenceUtil.isTablet) {
            setTabletChannelUi()
        } else {
            setPhoneChannelUi()
        }
    }

    private fun setTabletChannelUi() {
        requireView().findViewById<ImageView>(R.id.unlock).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.pcPlayerBack).visibility =
            if (isTabletPortraitUi()) View.GONE else View.VISIBLE
        // Playback, rewind and forward controls apply only to catchup. A live channel hides them.
        requireView().findViewById<ImageView>(R.id.pcPlayPauseIv).visibility =
            if (content.isCatchup()) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.pcRwdIv).visibility = if (content.isCatchup()) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.pcFwdIv).visibility = if (content.isCatchup()) View.VISIBLE else View.GONE
        // Next appears only for a landscape catchup that is not the current EPG entry. Previous,
        // below, needs only landscape catchup.
        requireView().findViewById<ImageView>(R.id.next).visibility =
            if (PlayerUtil.isLandscapeAndCatchup(screenOrientation, content)) {
                if (!content.isCurrentEpg()) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }

        requireView().findViewById<ImageView>(R.id.prev).visibility = if (PlayerUtil.isLandscapeAndCatchup(screenOrientation, content)) View.VISIBLE else View.GONE
        // This uses whatever view fullscreenIv was bound to last. setEpgVolumeControls below
        // rebinds it, so the new binding only takes effect on the next call.
        val fullscreenIcon = getFullscreenIcon()
        fullscreenIv.setImageResource(fullscreenIcon)

        setEpgVolumeControls(isPortraitStyle())

        setFavoritesState()

        // Tablet portrait hides the tv, programs and lock buttons together.
        val buttonsVisibility = if (isTabletPortraitUi()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tv).visibility = buttonsVisibility
        requireView().findViewById<ImageView>(R.id.programs).visibility = buttonsVisibility
        requireView().findViewById<ImageView>(R.id.lock).visibility = buttonsVisibility
        setTimeLine()
        setClickListeners()
    }

}
