package com.pelratra.v2.ui.exoplayer

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse
import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetContentItem
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.profile.ProfileWebViewFragment
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.TrackingManager
import com.pelratra.v2.utils.getTrackingStateDependentVideoId
import com.pelratra.v2.utils.showOldFashionedToast
import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.disposables.CompositeDisposable
import ua.lifecell.tv.R

class PlayerFragment : Fragment(), OrientationManager.OrientationListener,
    ExoplayerSettingsFragment.Callback, VpnDialog.VpnDialogListener, OneButtonDialog.Callback,
    CastManager.Callback, CastManager.PlayerCallback, CastHolderFragment.Callback {

    private var cm: CastManager? = null
    private var castHolderFragment: CastHolderFragment? = null
    private lateinit var content: IContent
    private var isCastConnected: Boolean = false
    private var player: SimpleExoPlayer? = null
    private lateinit var playerData: PlayerData
    private var decorView: View? = null
    private var epgCallback: EpgCallback? = null
    private var playerFragmentInstanceHash: Int = 0
    private var friendlyName: String? = null
    private var locked: Boolean = false
    private lateinit var fullscreenIv: ImageView
    private lateinit var newContext: Context
    private var shouldSkipSystemUI: Boolean = false

    private val playingCd = CompositeDisposable()
    private var progressSeconds: Int = 0

    private fun openView(token: String) {
        // Forces portrait before showing the system UI and the profile page.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        showSystemUI()
        // The empty listener replaces any earlier one, so system UI changes are ignored while the
        // profile view is open.
        decorView?.setOnSystemUiVisibilityChangeListener { }
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
            )
            .replace(R.id.pfHolderContainer, ProfileWebViewFragment.newInstance(token, false, null, ""), "PROFILE_WEB")
            .commit()
    }

    override fun onCastSessionUnavailable(castPosition: Long) {
        // Cast position arrives in milliseconds and is truncated to whole seconds, e.g. 125900 ms
        // becomes 125. The bookmark must be set before the intents carrying playerData are sent so
        // that local playback resumes there.
        content.bookmarkSeconds = (castPosition / 1000).toInt()
        PlayerService.sendServiceIntent(requireContext(), "service_action_content_track", playerData)
        PlayerService.sendServiceIntent(requireContext(), "service_action_play", playerData)
        bindPlayer()
        hideCastHolder()
    }

    private fun removeCastHolder() {
        // Every cast holder is removed, and the field is cleared even when none was found.
        childFragmentManager.fragments.forEach {
            if (it is CastHolderFragment) {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        castHolderFragment = null
    }

    /**
     * Always returns milliseconds. Without a local player it falls back to the bookmark, e.g. 125
     * s gives 125000 ms.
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

    override fun showCastHolder() {
        // Replaces whatever holds pfHolderContainer and goes on the back stack, so back pops the
        // cast holder.
        castHolderFragment = CastHolderFragment.newInstance(playerData)
        castHolderFragment?.let {
            childFragmentManager.beginTransaction()
                .replace(R.id.pfHolderContainer, it, CastHolderFragment.javaClass.simpleName)
                .addToBackStack(null)
                .commit()
        }
        // The visibility blocker stays hidden while the cast holder is shown. castNextClick and
        // castPrevClick restore it before switching content.
        requireView().findViewById<View>(com.pelratra.voliatv.R.id.playerVisibilityBlocker).visibility = View.GONE
    }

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

    override fun saveCastPlayerPosition(bookmark: Int) {
        // Zero or negative positions never overwrite an existing bookmark.
        if (bookmark > 0) {
            content.bookmarkSeconds = bookmark
        }
    }

    override fun stopSession() {
        cm?.stopSession()
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun getCurrentLanguage(): String {
        // Uses "uk" when no audio language has been saved.
        return PreferenceUtil.playerAudioInfo?.currentLanguage ?: "uk"
    }

    override fun onCastState(castState: Int?) {
        // 4 is CastState.CONNECTED
        isCastConnected = castState == 4
    }

    private fun showMessage(message: String) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
    }

    override fun startParentChannel(channelId: Int) {
        epgCallback?.startParentChannel(channelId)
    }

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

    fun showClickBlocker() {
        requireView().findViewById<View>(com.pelratra.voliatv.R.id.playerClickBlocker)?.visibility = View.VISIBLE
        clickBlockerGoneTimer(4000L)
    }

    fun otherSourceClicked() {
        sendTrackingStop()
    }

    private fun sendTrackingStop() {
        // Tracking is sent only when hosted by TabsActivity. Clearing playingCd first stops
        // further progress updates, and the local copy keeps position and pausePosition at the
        // same value.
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

    fun setVodAssetId(vodAssetId: Int?) {
        // Only EPG event content takes the id. A null id is stored as the text "null".
        if (content is EpgEventResponse) {
            content.vodAssetId = vodAssetId.toString()
        }
    }

    override fun onApplicationConnected(friendlyName: String) {
        this.friendlyName = friendlyName
        val message = newContext.getString(R.string.message_chromecast_connected, friendlyName)
        showOldFashionedToast(
            message,
            epgCallback?.getFullscreenOrientationController()?.getIsFullscreen() ?: true,
            null
        )
    }

    override fun onApplicationDisconnected() {
        // Disconnect is logged and announced only after a connect has recorded a device name.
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
     * Does nothing before the fullscreen button is bound. While locked, the unlock button is
     * clicked instead of the fullscreen one.
     */
    fun fullScreenDisable() {
        if (::fullscreenIv.isInitialized) {
            if (locked) {
                requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.unlock).performClick()
            } else {
                // Set before the click so the fullscreen handler sees it during that click.
                shouldSkipSystemUI = true
                fullscreenIv.performClick()
            }
        }
    }

    /**
     * Every child fragment is removed, and the back stack is popped once per child.
     */
    fun onBackPressed() {
        childFragmentManager.fragments.forEach {
            childFragmentManager.beginTransaction().remove(it).commit()
            childFragmentManager.popBackStack()
        }
    }

    companion object {

        private var actualInstanceHash: Int = 0

        fun newInstance(playerData: PlayerData): PlayerFragment {

            val fragment = PlayerFragment()

            val args = Bundle(1)

            // The companion keeps only the hash of the most recently created instance, so any
            // older fragment's stored hash no longer matches it.
            actualInstanceHash = System.identityHashCode(args)
            fragment.apply { playerFragmentInstanceHash = actualInstanceHash }
            args.putParcelable("playerData", playerData)
            fragment.arguments = args
            return fragment
        }

        fun startChannel(item: ChannelResponse, childFragmentManager: FragmentManager, playerContainer: Int){
            clearStack(childFragmentManager)
            childFragmentManager
                    .beginTransaction()
                    .replace(playerContainer, newInstance(PlayerData(item)), this::class.java.simpleName)
                    .commit()

        }
        fun startEpg(epgEvent: EpgEventResponse, childFragmentManager: FragmentManager, playerContainer: Int){
            clearStack(childFragmentManager)
            childFragmentManager
                    .beginTransaction()
                    .replace(playerContainer, newInstance(PlayerData(epgEvent)), this::class.java.simpleName)
                    .commit()

        }


        /**
         * The new player is added and put on the back stack rather than replacing, so back returns
         * to what was under it. Older PlayerFragments are removed first in separate commits.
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

        private fun removePlayerInStack(fragmentManager: FragmentManager) {
            val fm = fragmentManager

            fm.fragments.forEach {
                if (it is PlayerFragment) {
                    fm.beginTransaction().remove(it).commit()
                }
            }
        }

        private fun clearStack(fragmentManager: FragmentManager){
            val fm = fragmentManager
            // This removes every fragment in the manager, not only players. Each removal is its
            // own commit.
            val clearStack = { fm.fragments.forEach {
                fm.beginTransaction().remove(it).commit()
            }
            }

            clearStack.invoke()
        }

        fun startEpgAsset(epgAssetContentItem: EpgAssetContentItem, childFragmentManager: FragmentManager, playerContainer: Int){
            clearStack(childFragmentManager)
            childFragmentManager.beginTransaction()
                    .add(playerContainer, newInstance(PlayerData(epgAssetContentItem)), this::class.java.simpleName)
                    .addToBackStack(null)
                    .commit()
        }

    }

    interface EpgCallback: VolumeController.MuteStateHolder {

        fun startParentChannel(channelId: Int)

        fun showProgramsForLandscape(show: Boolean)

        fun showTvListForLandscape(show: Boolean)

        fun lockLand()

        fun switchEpgToLandscape()

        fun switchEpgToPortrait()

        fun requestEpgFullscreen(so: OrientationManager.ScreenOrientation)

        fun requestEpgGoneFullscreen()

        fun castProgressShow()

        fun castProgressHide()

        fun showSettings()

        fun getFullscreenOrientationController(): EpgFragment.FullscreenOrientationController

        fun showStreamError(errorMessage: String)

        fun setFullscreenClicked(isClicked: Boolean)
        val isFullScreenClicked: Boolean
        fun onStreamAvailable()

        fun favoriteIdsListUpdate()
    }

    interface VodCallback: VolumeController.MuteStateHolder {
        fun onFavoritesChanged(state: Boolean)
    }

    interface PlayerCallback {
        fun starNextTrack(content: IContent?)
        fun startPreviousTrack(content: IContent?)
    }

    /**
     * A process-wide singleton, so crop state outlives any one fragment until invalidate is
     * called.
     */
    object VideoCropFactorController {
        private val cropLd: MutableLiveData<TrimFactor> = MutableLiveData()

        private var prevTrimFactor: TrimFactor = TrimFactor.FullTrimEnabled
        private var trimFactor: TrimFactor = TrimFactor.FullTrimEnabled

        /**
         * Stays true until the first setCropFactorContext, and becomes true again after
         * invalidate.
         */
        var isReset = true
            private set

        /**
         * postValue applies later on the main thread, so right after a post this can still return
         * the earlier value. Before any post it falls back to trimFactor.
         */
        val lastTrimFactor: TrimFactor
            get() = cropLd.value ?: trimFactor


        /**
         * Only the ratio strings are compared, so different subclasses with equal ratios count as
         * the same.
         */
        fun areCurrentAndLastCropFactorSame() = prevTrimFactor.aspectRatio == trimFactor.aspectRatio

        fun getCropLd() = cropLd

        fun setCropFactorEnabled() {
            cropLd.postValue(trimFactor)
        }

        fun setCropFactorDisabled() {
            cropLd.postValue(TrimFactor.NoTrimEnabled)
        }

        /**
         * Only records the factor. Observers see it only after setCropFactorEnabled posts it.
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
            // setValue is synchronous and must run on the main thread, unlike the posts above.
            cropLd.value = null
            prevTrimFactor = TrimFactor.FullTrimEnabled
            trimFactor = TrimFactor.FullTrimEnabled
            isReset = true
        }


        /**
         * aspectRatio is mutable, so changing it on either object instance changes it for every
         * user.
         */
        sealed class TrimFactor(var aspectRatio: String) {
            object FullTrimEnabled: TrimFactor("")
            object NoTrimEnabled: TrimFactor("0")

            class HorizontalTrimEnabled(aspectRatio: String): TrimFactor(aspectRatio)
            class VerticalTrimEnabled(aspectRatio: String): TrimFactor(aspectRatio)
        }
    }

}
