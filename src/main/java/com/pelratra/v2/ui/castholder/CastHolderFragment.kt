/*
 * Shows a holder screen with titles, buttons, a poster and a seek-bar timeline while content plays
 * on a Cast device, and passes user actions to a parent through Callback. The call order matters:
 * onCreate reads PlayerData from the arguments, onActivityCreated turns it into IContent and
 * builds the UI, onResume creates a CastManager and calls initCastContext, and onPause saves the
 * position and drops the manager. A one-second Rx interval moves the timeline forward. For
 * channels it follows the wall clock, and for other content it follows the cast player's position.
 * Touching the seek bar seeks the cast player and restarts that interval.
 */
package com.pelratra.v2.ui.castholder

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.ui.exoplayer.CastManager
import com.pelratra.v2.ui.exoplayer.PlayerUtil
import com.pelratra.v2.ui.video_asset.ParserInfoVOD
import com.pelratra.v2.utils.OrientationManager
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import ua.lifecell.tv.R

class CastHolderFragment: Fragment(), OrientationManager.OrientationListener, CastManager.Callback {

    /**
     * Stays null until setCallback is called, and until then every next, prev, stop and save event
     * is dropped without notice.
     */
    private var callback: Callback? = null
    /**
     * Created in initCast and set back to null in onPause, so each resume builds a new manager.
     */
    private var castSessionManager: CastManager? = null
    /**
     * Only assigned when the arguments hold the "playerData" key. Without it, reading this field
     * in onActivityCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var playerData: PlayerData
    private lateinit var content: IContent
    /**
     * Used only to format the position and duration strings. onOrientationChange keeps it up to
     * date.
     */
    private var screenOrientation = OrientationManager.ScreenOrientation.PORTRAIT
    /**
     * Holds at most one timeline interval, because updateTimeLine clears it before adding a new
     * one.
     */
    private val compositeDisposable = CompositeDisposable()
    private var friendlyName: String? = null
    private var isCastConnected = false
    /**
     * Seek-bar progress in seconds, captured when a drag starts on a channel with catchup. Zero
     * means nothing is captured.
     */
    private var savedPosition = 0

    private var viewModel: CastHolderViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            if (bundle.containsKey("playerData")) {
                // The key must match the one written by newInstance.
                playerData = bundle.getParcelable<PlayerData>("playerData")!!
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cast_holder_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(CastHolderViewModel::class.java)
        // content must be set before initUi and before onResume, because both read it.
        content = PlayerUtil.getPlayerContent(playerData)

        initUi()
    }

    override fun onResume() {
        super.onResume()

        // Immersive mode is applied only when the content is a VideoAssetResponse.
        if (content is VideoAssetResponse) {
            hideSystemUI()
        }

        initCast()
    }

    override fun onPause() {
        super.onPause()

        //save cast player position
        castSessionManager?.castPlayer?.let { portPlayer ->
            val castPosition = (portPlayer.currentPosition / 1000).toInt()
            // The cast position is reported in whole seconds, e.g. 125400 ms becomes 125, and this
            // happens before the manager is torn down below.
            callback?.saveCastPlayerPosition(castPosition)
        }

        castSessionManager?.removeCastContext()
        castSessionManager = null
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Only runs if a manager still exists at detach, and then clears that manager's own
        // disposables.
        castSessionManager?.let {
            it.castCd?.clear()
        }
        super.onDetach()
    }

    private fun initCast() {
        // Skips creating a new manager if one already exists, but initCastContext below runs on
        // every resume.
        if (castSessionManager == null) {
            val castContext = CastContext.getSharedInstance()
            //save castDevice friendly name
            friendlyName = castContext
                ?.sessionManager
                ?.currentCastSession
                ?.castDevice
                ?.friendlyName

            castSessionManager = CastManager(
                castContext,
                this,
                requireView().findViewById<MediaRouteButton>(R.id.castMediaRouteButton),
                content,
                this
            )
        }

        castSessionManager?.initCastContext("CastHolderFragment")
    }

    private fun initUi() {

        // Localized titles from ParserInfoVOD are used for VideoAssetResponse content, and any
        // other content falls back to its title1..title3.
        requireView().findViewById<TextView>(R.id.castTitle1).text =
            (content as? VideoAssetResponse)?.let { ParserInfoVOD.getLocalizedTitle1(resources, it) } ?: content.title1
        requireView().findViewById<TextView>(R.id.castTitle2).text =
            (content as? VideoAssetResponse)?.let { ParserInfoVOD.getLocalizedTitle2(resources, it) } ?: content.title2
        requireView().findViewById<TextView>(R.id.castTitle3).text =
            (content as? VideoAssetResponse)?.let { ParserInfoVOD.getLocalizedTitle3(resources, it) } ?: content.title3

        // Play/pause only appears for catchup or video assets, since a plain channel cannot be
        // paused here.
        requireView().findViewById<ImageView>(R.id.castPlayPauseIv).visibility =
            if (content.isCatchup || PlayerUtil.isVideoAsset(content)){
                View.VISIBLE
            } else {
                View.GONE
            }

        requireView().findViewById<ImageView>(R.id.castNext).visibility =
            if (PlayerUtil.isEpisodeNotLast(content) || PlayerUtil.isCatchupNotLive(content)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        requireView().findViewById<ImageView>(R.id.castPrev).visibility =
            if (PlayerUtil.isEpisodeNotFirst(content) || PlayerUtil.isCatchup(content) || PlayerUtil.isChannelWithCatchup(content)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        //timeline start
        setTimeLine()

        setSeekBar()

        //listeners
        setListeners()

        // Hide preloader block
        requireView().findViewById<View>(R.id.castVisibilityBlocker).visibility = View.GONE

        // set video preview
        if (PlayerUtil.isVideoAsset(content)) {
            // The first character of posterUrl is dropped before it is appended to
            // ApiFactory.weiss, e.g. "/img/a.jpg" becomes "img/a.jpg".
            content.posterUrl?.let { posterUrl ->
                Glide.with(requireView().findViewById<ImageView>(R.id.castPosterIv).context)
                    .load(ApiFactory.createGlideUrl(ApiFactory.weiss + posterUrl.removeRange(0, 1).toString()))
                    .into(requireView().findViewById<ImageView>(R.id.castPosterIv))
                    .waitForLayout()
            }
        }
    }

    private fun setListeners() {
        requireView().findViewById<ImageView>(R.id.castPlayPauseIv).setOnClickListener {
            // The icon shows the action that is available next: pausing sets the play icon, and
            // resuming sets the pause icon.
            castSessionManager?.castPlayer?.let { castPlayer ->
                if (castPlayer.isPlaying) {
                    requireView().findViewById<ImageView>(R.id.castPlayPauseIv).setImageResource(R.drawable.ic_play)
                    castPlayer.playWhenReady = false
                } else {
                    requireView().findViewById<ImageView>(R.id.castPlayPauseIv).setImageResource(R.drawable.ic_pause)
                    castPlayer.playWhenReady = true
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.castNext).setOnClickListener {
            callback?.castNextClick()
        }

        requireView().findViewById<ImageView>(R.id.castPrev).setOnClickListener {
            callback?.castPrevClick()
        }
    }

    /**
     * Does nothing when start or end is missing, which leaves the seek bar, labels and interval
     * untouched. Example: start 20:00 and end 21:30 give a max of 5400 seconds.
     */
    private fun setTimeLine() {
        // timeline start
        val end = content.end
        val start = content.start
        if (end != null && start != null) {
            // Set progression
            val startPosition = getStartPosition(start)
            val timelineMax = ((end.time - start.time) / 1000).toInt()
            requireView().findViewById<SeekBar>(R.id.castProgressSb).max = timelineMax
            val duration = PlayerUtil.secondsToString(timelineMax, requireActivity(), screenOrientation, isCastFragment = true)
            val position = PlayerUtil.secondsToString(startPosition, null, screenOrientation)
            requireView().findViewById<TextView>(R.id.castDurationTv).text = duration
            requireView().findViewById<TextView>(R.id.castPositionTv).text = position
            updateTimeLine(end, start)
        }
    }

    //update cast timeline
    private fun updateTimeLine(end: Date?, start: Date?) {
        if (end != null && start != null) {
            // Clearing first keeps one ticker alive, so two intervals never write to the same
            // views.
            compositeDisposable.clear()
            // The tick count bounds the interval, so it completes on its own instead of running
            // forever.
            val take = getTakeCount(end)
            compositeDisposable.add(
                Observable.interval(1, TimeUnit.SECONDS)
                    .take(take)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Runs on the main thread because of observeOn, so the views can be
                        // written directly.
                        val progress = getSecondsProgress(start).toInt()
                        val duration = PlayerUtil.secondsToString(progress, null, screenOrientation)
                        requireView().findViewById<TextView>(R.id.castPositionTv).text = duration
                        requireView().findViewById<SeekBar>(R.id.castProgressSb).progress = progress
                    }, { er -> Log.d("CastHolderFragment", "updateTimeLine error: " + er.message) },
                        { Log.d("CastHolderFragment", "updateTimeLine onCompete") })
            )
        }
    }

    //cast timeline progress
    private fun getSecondsProgress(start: Date): Long {
        // Channels measure progress as seconds elapsed since start by the device clock. Catchup,
        // channel-with-catchup and video assets read the cast player position, which is 0 when
        // there is no player. Any other type is fixed at 1.
        return if (PlayerUtil.isChannel(content)) {
            (Date().time - start.time) / 1000
        } else if (PlayerUtil.isCatchup(content) || PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isVideoAsset(content)) {
            val position = castSessionManager?.castPlayer?.currentPosition ?: 0L
            (position / 1000)
        } else {
            1
        }
    }

    //cast timeline take count
    private fun getTakeCount(end: Date): Long {
        // For a channel, this is the seconds left until end, floored at 0, e.g. 90 seconds before
        // end gives 90 ticks. For seekable content it is the seek-bar room left, max minus
        // progress, e.g. 5400 - 600 = 4800. Any other type takes a single tick.
        return if (PlayerUtil.isChannel(content)) {
            ((end.time - Date().time) / 1000).coerceAtLeast(0L)
        } else if (PlayerUtil.isCatchup(content) || PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isVideoAsset(content)){
            val timelineSeekBar = requireView().findViewById<SeekBar>(R.id.castProgressSb)
            (timelineSeekBar.max - timelineSeekBar.progress).toLong()
        } else {
            1
        }
    }

    private fun getStartPosition(start: Date): Int {
        var position = 0

        // CHANNEL starts at the seconds already elapsed since start. CATCHUP, TV_SERIES and VOD
        // start at the bookmark and seek the cast player there when the bookmark is non-zero.
        // Every other type starts at 0.
        when (content.videoType) {
            VideoType.CHANNEL -> position = ((Date().time - start.time) / 1000).toInt()
            VideoType.CATCHUP, VideoType.TV_SERIES, VideoType.VOD -> {
                val bookmarkSeconds = content.bookmarkSeconds
                if (bookmarkSeconds != 0) {
                    castSessionManager?.castPlayer?.seekTo(bookmarkSeconds.toLong() * 1000)
                    position = bookmarkSeconds
                }
            }
            else -> {}
        }

        return position
    }

    /**
     * These flags hide the status and navigation bars and lay the content out beneath them.
     * IMMERSIVE brings the bars back only on a user swipe.
     */
    private fun hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars.
        if (activity != null) {
            activity?.window?.decorView?.let {
                it.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE)
            }
        }
    }

    private fun setSeekBar() {
        requireView().findViewById<SeekBar>(R.id.castProgressSb).progress

        when {
            // Only seekable content (catchup, channel with catchup or video asset) gets a
            // listener, so a plain channel's seek bar ignores touches.
            PlayerUtil.isCatchup(content) || PlayerUtil.isChannelWithCatchup(content) || PlayerUtil.isVideoAsset(content) -> {
                requireView().findViewById<SeekBar>(R.id.castProgressSb).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // This fires for the interval's programmatic updates as well as for drags, so
                    // it also acts as the end-of-content check.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        seekBar?.let { it ->
                            // live
                            when {
                                // Past the live point of the current EPG item, nothing happens, so
                                // reaching max there does not trigger next or stop.
                                isContentLive(it, livePositionSeconds(content)) -> {}
                                // live vod content or content has duration
                                !isContentLiveVod(content) &&
                                        it.progress >= (it.max - 10) -> {
                                    compositeDisposable.clear()
                                    timelineMaxDone()
                                }
                                else -> {}
                            }
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        seekBar?.let { it ->
                            if (PlayerUtil.isChannelWithCatchup(content) && savedPosition == 0) {
                                savedPosition = (it.progress)
                            }
                        }
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        if (seekBar != null) {
                            // Releasing the thumb exactly at max neither seeks nor restarts the
                            // timeline.
                            if (seekBar.progress < seekBar.max) {
                                compositeDisposable.clear()

                                // On a channel with catchup, releasing at or past the drag's
                                // starting point seeks back to that start and resets
                                // savedPosition. In every other case the player seeks to where the
                                // thumb was released.
                                if (PlayerUtil.isChannelWithCatchup(content) && savedPosition <= seekBar.progress) {
                                    val timeShiftChannelSeekBarPosition = savedPosition.toLong() * 1000
                                    castSessionManager?.castPlayer?.seekTo(timeShiftChannelSeekBarPosition)
                                    savedPosition = 0
                                } else {
                                    val timeToSeek = (seekBar.progress.toLong()) * 1000
                                    castSessionManager?.castPlayer?.seekTo(timeToSeek)
                                }

                                val end = content.end
                                val start = content.start

                                // Restarts the ticker, which the clear above stopped, so the take
                                // count is recomputed from the new progress.
                                updateTimeLine(end, start)
                            }
                        }
                    }

                    // Live means the content is the current EPG item and the seek bar is past
                    // livePositionSeconds. Content that is not current is never live.
                    fun isContentLive(it: SeekBar, livePosition: Long): Boolean {
                        return it.let { _ ->
                            content.isCurrentEpg && it.progress > livePosition.toInt()
                        }
                    }

                    // Returns the content's bookmark flag only while isContentLive holds, and
                    // false otherwise.
                    fun isContentBookmarkedAndLive(it: SeekBar, livePosition: Long): Boolean {
                        return if (isContentLive(it, livePosition)) {
                            content.isBookmarked
                        }
                        else {
                            false
                        }
                    }
                })
            }
        }
    }

    private fun isContentLiveVod(content: IContent): Boolean {
        return content.isLiveVod
    }

    /**
     * For current EPG content, this gives the elapsed time since start minus a 15-second margin,
     * e.g. a start 10 minutes ago gives 600000 - 15000 = 585000 ms, which is 585 seconds. A
     * missing start falls back to now + 15000 ms (the elvis covers the whole sum), which gives -30
     * seconds.
     */
    private fun livePositionSeconds(content: IContent): Long {
        return if (content.isCurrentEpg) {
            val nowMillis = Date().time
            val start = content.start?.time ?: 15000 + nowMillis
            val livePositionMillis = (nowMillis - start) - 15000
            (livePositionMillis / 1000)
        }
        else { 0 }
    }

    /**
     * CATCHUP always advances. TV_SERIES advances unless this is the last episode, in which case
     * it stops the session. VOD stops the session. Other types do nothing.
     */
    private fun timelineMaxDone() {
        when(content.videoType) {
            VideoType.CATCHUP -> callback?.castNextClick()
            VideoType.TV_SERIES -> {
                if (PlayerUtil.isEpisodeNotLast(content)) {
                    callback?.castNextClick()
                } else {
                    callback?.stopSession()
                }
            }
            VideoType.VOD -> callback?.stopSession()
            else -> {}
        }
    }

    override fun onOrientationChange(screenOrientation: OrientationManager.ScreenOrientation) {
        this.screenOrientation = screenOrientation
    }

    override fun getPlayerPosition(): Long? {
        return castSessionManager?.castPlayer?.currentPosition
    }

    override fun playerProgressHide() {
        callback?.playerProgressHide()
    }

    override fun onCastState(castState: Int?) {
        // A null cast state counts as not connected.
        isCastConnected = castState?.let { it == 4 } ?: false
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun getCurrentLanguage(): String? {
        return null
    }

    override fun onCastSessionUnavailable(castPosition: Long) {
    }

    override fun playerProgressShow() {
    }

    override fun playerStop() {
    }

    override fun showCastHolder() {
    }

    companion object {
        /**
         * Bundle(1) only sizes the bundle for the single "playerData" entry that onCreate reads
         * back.
         */
        fun newInstance(playerData: PlayerData): CastHolderFragment {
            return CastHolderFragment().apply {
                arguments = Bundle(1).apply { putParcelable("playerData", playerData) }
            }
        }
    }

    /**
     * Implemented by the host, which must call setCallback after creating the fragment.
     */
    interface Callback {
        fun playerProgressHide()
        fun stopSession()
        fun castNextClick()
        fun castPrevClick()
        fun startParentChannel(channelId: Int)
        /**
         * The bookmark is given in seconds, as computed in onPause.
         */
        fun saveCastPlayerPosition(bookmark: Int)
    }
}
