package com.pelratra.v2.ui.exoplayer

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.favorites.AddFavoritesPopupBuilder
import com.pelratra.v2.ui.favorites.AddFavoritesViewState
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.views.ToLoginView
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.BuildConfig
import com.google.android.exoplayer2.SimpleExoPlayer
import ua.lifecell.tv.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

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

    companion object {
        const val TAG: String = "PlayerFragment"
        fun newInstance(): PlayerFragment {
            return PlayerFragment()
        }

        const val TABLET_PORTRAIT_FULLSCREEN = "TABLET_PORTRAIT_FULLSCREEN"
        private const val MODERATION_POPUP_DELAY = 5L
        private const val WAIT_MODERATION_URL_LIFETIME = 1L
        /**
         * Seconds covered by one forward or rewind step. Labels show fwdCount times this value.
         */
        const val FWD_IN_SECONDS = 10
        const val ANALYTICS_TIMER = 30L
    }

    interface PlayerCallback {
        fun startPreviousTrack(content: IContent)
        fun starNextTrack(content: IContent)
    }

    interface VodCallback : VolumeController.MuteStateHolder {
        fun onFavoritesChanged(state: Boolean)
    }

    private var vodCallback: VodCallback? = null


    private lateinit var content: IContent
    private lateinit var playerCallback: PlayerCallback
    lateinit var viewModel: EPlayerViewModel

    private var isTabletFullscreen: Boolean = false
    private var screenOrientation: OrientationManager.ScreenOrientation? = null

    private var player: SimpleExoPlayer? = null
    private var progressSeconds = 0
    private var fwdCount = 0

    private lateinit var progressSb: SeekBar
    private lateinit var durationTv: TextView
    private lateinit var positionTv: TextView

    private lateinit var viewState: AddFavoritesPopupBuilder

    override fun onDestroy() {
        vodCallback = null
        compositeDisposable.clear()
        super.onDestroy()
    }


    private val compositeDisposable = CompositeDisposable()

    private fun showFavoritesChannelPopup(view: View) {
        AddFavoritesPopupBuilder()
            .setIsTablet(PreferenceUtil.isTablet)
            .setIsFullscreen(PlayerUtil.isFullScreen(screenOrientation, content))
            .setAnchorView(view)
            .setOnChannelStatusChangedListener { added ->
                if (added) {
                    // Channel events carry the channel id but no video type. Program events add
                    // videoType.statValue.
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

    private fun setFavoritesChannelAdded(isFavAdded: Boolean) {
        if (isFavAdded) {
            // requireContext() throws when the fragment is detached, so the analytics call runs
            // only while attached.
            if (activity != null) {
                AnalyticsUtil.eventAddToFavorites(requireContext())
            }
            viewModel.setFavoritesChannelListAdded(true)
        } else {
            viewModel.setFavoritesChannelListAdded(false)
        }
        // The flag is set before setFavoritesState(), which reads it to choose the icon.
        content.isChannelFavorites = isFavAdded
        setFavoritesState()
    }

    private fun setFavoritesAssetAdded() {
        // The toggle runs only when PreferenceUtil.isPrivate is set. Otherwise the user is sent to
        // sign-in instead.
        if (PreferenceUtil.isPrivate) {
            if (content.isAssetFavorites) {
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.favorites).setImageResource(R.drawable.ic_favorites)
                content.isAssetFavorites = false
                // For other video types only the icon and the content flag change.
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
                // Playback is stopped only if it is running, before the login overlay covers the
                // player.
                if (player?.isPlaying == true) {
                    stopPlayback()
                }
                view!!.findViewById<ToLoginView>(com.pelratra.voliatv.R.id.playerToLogin).visibility = View.VISIBLE
                view!!.findViewById<ToLoginView>(com.pelratra.voliatv.R.id.playerToLogin).setMessage(R.string.message_no_favorites_login)
            }
        }
    }



    private fun setFavoritesState() {

        // The icon is on if either the channel or the asset is a favorite.
        val favoritesIconId = when (content.isChannelFavorites || content.isAssetFavorites) {
            true -> R.drawable.ic_favorites_on
            else -> R.drawable.ic_favorites
        }
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.favorites).setImageResource(favoritesIconId)
    }

    fun blockSettingsButton(block: Boolean) {
        // The safe call lets this return quietly when the layout has no such button. view!! still
        // throws if there is no view.
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.more)?.setImageResource(if(block) R.drawable.ic_more_orange_horizontal else R.drawable.ic_more_horizontal)
        view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.more)?.isEnabled = !block
    }

    /**
     * The sign of fwdCount picks which arrow is highlighted and which label is shown. Zero hides
     * both.
     */
    private fun handleFwdCount() {
        when {
            fwdCount > 0 -> {
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcFwdIv).setImageResource(R.drawable.ic_fwd_orange)
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcRwdIv).setImageResource(R.drawable.ic_rwd)
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.rwd_lbl).visibility = View.GONE
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.fwd_lbl).visibility = View.VISIBLE
                // A positive count shows a plus sign: 3 steps show "+30".
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.fwd_lbl).text = "+${fwdCount * FWD_IN_SECONDS}"
            }
            fwdCount < 0 -> {
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcFwdIv).setImageResource(R.drawable.ic_fwd)
                view!!.findViewById<ImageView>(com.pelratra.voliatv.R.id.pcRwdIv).setImageResource(R.drawable.ic_rwd_orange)
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.fwd_lbl).visibility = View.GONE
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.rwd_lbl).visibility = View.VISIBLE
                // A negative count already carries its minus sign: -2 steps show "-20".
                view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.rwd_lbl).text = "${fwdCount * FWD_IN_SECONDS}"
            }
            fwdCount == 0 -> {
                hideFwdCounter()
            }
        }
    }

    private fun setTimeLine() {
        fixVideoDuration()
        val end = content.end
        val start = content.start
        // Without both bounds no ticker starts, and the seek bar keeps its old max.
        if (end == null || start == null) {
            return
        }
        // The seek bar range is the program length in seconds. For example, a start of 20:00 and
        // an end of 21:30 give 5400.
        progressSb.max = ((end.time - start.time) / 1000).toInt()
        updateTimeLine(end, start)
    }

    private fun fixVideoDuration() {
        player?.let {
            val runtimeSecs = it.duration
            if (PlayerUtil.isVideoAsset(content)) {
                // Player duration is in milliseconds and is stored as whole seconds, so 5,400,500
                // ms becomes 5400. This applies only to video assets.
                content.runtimeSeconds = (runtimeSecs / 1000).toInt()
            }
        }
    }

    // Initial progress in seconds: the bookmark for recorded content, elapsed live time for channels.
    private fun getStartPosition(start: Date): Int {
        var startProgress = 0
        when (content.videoType) {
            VideoType.CATCHUP, VideoType.VOD, VideoType.TV_SERIES -> {
                // A bookmark of 0 means no seek, so progress starts at 0.
                if (content.bookmarkSeconds != 0) {
                    val bookmarkSeconds = content.bookmarkSeconds
                    // toLong() before multiplying keeps large bookmarks from overflowing Int. For
                    // example, 125 s seeks to 125000 ms. This seeks the player as a side effect of
                    // computing the position.
                    player?.seekTo(bookmarkSeconds.toLong() * 1000)
                    startProgress = bookmarkSeconds
                }
            }
            VideoType.CHANNEL -> {
                val currTime = Date()
                // Live progress is the time elapsed since the program start. A start 10 minutes
                // ago gives 600. Video types not listed keep 0.
                startProgress = ((currTime.time - start.time) / 1000).toInt()
            }
        }
        return startProgress
    }

    private fun updateTimeLine(end: Date?, start: Date?) {
        if (end != null && start != null) {
            // Clearing first cancels any earlier ticker, so repeated calls leave one timeline
            // running. It also drops every other subscription in this composite. clear() keeps the
            // composite usable for the add below.
            compositeDisposable.clear()
            // Ticks once a second and completes after getTakeCount(end) ticks. Work is scheduled
            // on io, but results are delivered on the main thread because the handler writes to
            // views.
            compositeDisposable.add(
                Observable.interval(1, TimeUnit.SECONDS)
                    .take(getTakeCount(end))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val progress = getSecondsProgress(start)
                        // The duration label is filled only on the first tick that finds it empty.
                        // Later ticks leave it unchanged even if progressSb.max changes.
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
                        // Keeps the last shown progress, in seconds, for use outside the ticker.
                        progressSeconds = progress.toInt()
                    }, {
                        Log.d(TAG, "updateTimeLine error: ${it.message}")
                    }, {
                        Log.d(TAG, "updateTimeLine onCompete")
                    }),
            )
        }
    }

}
