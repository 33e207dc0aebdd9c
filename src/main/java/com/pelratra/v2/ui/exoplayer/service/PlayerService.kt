/*
 * Runs one ExoPlayer instance inside an Android service so playback can outlive any screen.
 * Clients start it through sendServiceIntent. The intent's action either prepares a media source
 * from the parcelled PlayerData or sets the player to play. Bound clients get the service object
 * through the binder and call the track, retry and stop methods on it directly. Player errors are
 * sorted into DRM, lost-connection or common and posted to the errors LiveData, and each playback
 * state change rebuilds the track lists and reapplies the audio language. onCreate runs initPlayer
 * first, so player and trackSelector exist before any command or binder call uses them.
 */
package com.pelratra.v2.ui.exoplayer.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.exoplayer.PlayerUtil
import com.pelratra.v2.utils.PreferenceUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Assertions
import com.google.gson.reflect.TypeToken
import ua.lifecell.tv.R

class PlayerService : Service() {

    /**
     * Set only by a CONTENT_TRACK command and kept across later commands; the notification and the
     * DRM event read it.
     */
    private var content: IContent? = null
    /**
     * Substrings to look for in error messages, loaded from the drm_errors resource in
     * onStartCommand, so the list is empty until the first start command.
     */
    private var drmErrors: ArrayList<String> = arrayListOf()

    lateinit var player: SimpleExoPlayer

    private lateinit var bandwidthMeter: DefaultBandwidthMeter
    private lateinit var trackSelector: DefaultTrackSelector
    private lateinit var trackNameProvider: DefaultTrackNameProvider
    /**
     * Preferred audio language, seeded from LanguageManager in onCreate and overwritten whenever
     * setAudioTrack is called with user set to true.
     */
    var userChoiceAudio: String? = null
    var currentVideoPosition = 0
    var currentAudioPosition = 0

    private var playerEventListener: Player.EventListener? = null

    private val binder = MyLocalBinder()

    private lateinit var playerDataSource: IPlayerDataSource

    /**
     * postValue lets any thread report an error, and observers receive only the latest value.
     */
    private val _errors = MutableLiveData<PlayerServiceError>()
    val errors: LiveData<PlayerServiceError> get() = _errors

    override fun onCreate() {
        super.onCreate()

        initPlayer()
        playerDataSource = PlayerDataSource(this)
        userChoiceAudio = (LanguageManager.getInstance(baseContext).audioLocale)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The channel has to exist before startForeground posts a notification on it.
        PlayerUtil.createNotificationChannel(this)

        // A service started with startForegroundService must call startForeground promptly, so
        // this call comes before any content work, with an empty notification.
        startForegroundWithContent(null)

        when (intent?.action) {
            SERVICE_ACTION_CONTENT_TRACK -> {
                // The field is replaced even when the extra is missing, which leaves content null
                // and skips prepare.
                content = intent.getParcelableExtra<PlayerData>(SERVICE_EXTRA_DATA)?.let { PlayerUtil.getPlayerContent(it) }
                content?.let {
                    val source = PlayerUtil.getMediaSource(it, this)
                    if (source != null) {
                        // Both flags are false, so the player does not reset its position or its
                        // state.
                        player.prepare(source, false, false)
                    }
                }
            }
            SERVICE_ACTION_CONTENT_TRACK_LIST -> {
                val type = object : TypeToken<List<TrackData>>() {}.type
                intent.getStringExtra(SERVICE_EXTRA_STRING)
            }
            SERVICE_ACTION_PLAY -> {
                // This has no visible effect until a source has been prepared.
                player.playWhenReady = true
            }
        }

        // Refreshes the notification; content may still come from an earlier command.
        startForegroundWithContent(content)

        drmErrors.addAll(resources.getStringArray(R.array.drm_errors))

        return super.onStartCommand(intent, flags, startId)
    }

    private fun startForegroundWithContent(content: IContent?) {
        // Below API 26 no foreground notification is posted, and the service runs as a plain
        // started service.
        if (isOreoPlus()) {
            startForeground(PLAYER_SERVICE_NOTIFICATION_ID, PlayerUtil.getNotification(this, content))
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        // The data source is cleared before the player is released.
        playerDataSource.clearCd()
        player.release()
    }

    private fun initPlayer() {
        bandwidthMeter = DefaultBandwidthMeter.Builder(this).build()
        trackSelector = DefaultTrackSelector(this)
        trackNameProvider = DefaultTrackNameProvider(resources)
        player = SimpleExoPlayer.Builder(this)
            .setTrackSelector(trackSelector)
            .setBandwidthMeter(bandwidthMeter)
            .build()

        // The listener, setVideoTrack and setAudioTrack all share this trackSelector.
        player.addAnalyticsListener(MetadataListener(trackSelector))

        playerEventListener = object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                Log.e("PlayerService", "onPlayerError: ${error.message}", error)
                // stop(false) keeps the current media source, which lets retry() prepare it again.
                player.stop(false)

                // The DRM check comes first, so an error whose message matches a DRM entry is
                // reported as DRM even when the device is offline.
                when {
                    isDrmError(error) -> {
                        _errors.postValue(PlayerServiceError.DRM)
                        EventManager.saveEvent(Event.NOTIFICATION_DRM_ERROR_SHOW, null, content?.addInfo)
                    }
                    isLostConnectionException(error) -> _errors.postValue(PlayerServiceError.ConnectionLost)
                    else -> _errors.postValue(PlayerServiceError.Common)
                }
                // This error event is saved for every category.
                Event.ERROR_PLAYER_ERROR.save(null, null, null, error.message)
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)

                // Runs on every state change, such as buffering or ready, so the track lists are
                // rebuilt each time.
                PlayerUtil.recombineVideoTracks(this@PlayerService, trackSelector, trackNameProvider)

                PlayerUtil.recombineAudioTracks(
                    this@PlayerService,
                    player.currentTrackGroups,
                    trackNameProvider,
                    player.currentTrackSelections,
                    userChoiceAudio
                )
                currentAudioPosition = PlayerUtil.getCurrentAudioPosition(userChoiceAudio)

                // Reapplies the stored language at currentAudioPosition with user set to true,
                // which also overwrites userChoiceAudio.
                val playerAudioInfo = PreferenceUtil.playerAudioInfo
                val tracks = playerAudioInfo?.audioTracks
                if (!tracks.isNullOrEmpty()) {
                    setAudioTrack(tracks[currentAudioPosition], true)
                }
            }
        }

        playerEventListener?.let { player.addListener(it) }
    }

    /**
     * Plain substring match. A null message or an empty list returns false.
     */
    private fun isDrmError(error: ExoPlaybackException): Boolean {
        for (it in drmErrors) {
            if (error.message?.contains(it) == true) {
                return true
            }
        }
        return false
    }

    // An HTTP source failure while the device is offline counts as a lost connection.
    private fun isLostConnectionException(error: ExoPlaybackException): Boolean =
        error.type == ExoPlaybackException.TYPE_SOURCE &&
                error.sourceException is HttpDataSource.HttpDataSourceException &&
                !isNetworkConnected()

    /**
     * A missing ConnectivityManager or no active network counts as offline.
     */
    private fun isNetworkConnected(): Boolean =
        ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected ?: false

    /**
     * Sends an error from outside the player through the same classification and reporting path.
     */
    fun setPlayerError(error: ExoPlaybackException) {
        playerEventListener?.onPlayerError(error)
    }

    /**
     * A service that is still bound is destroyed, and its player released, only after every client
     * unbinds.
     */
    fun stop() {
        stopSelf()
    }

    /**
     * With user set to false, the language is applied without being remembered in userChoiceAudio.
     */
    fun setAudioTrack(lang: String, user: Boolean) {
        if (user) {
            userChoiceAudio = lang
        }
        trackSelector.setParameters(trackSelector.parameters.buildUpon().setPreferredAudioLanguage(lang))
    }

    /**
     * Records the index only and leaves the track selection unchanged.
     */
    fun setAudioTrack(position: Int) {
        currentAudioPosition = position
    }

    fun retry() {
        player.retry()
    }

    private var userChoice = false

    /**
     * Takes the display name at position from the stored video track list, then scans every
     * renderer, group and format for a video format with the same DefaultTrackNameProvider name,
     * and pins that track. With 3 stored tracks, position 2 passes the check (2 >= 2); with 2
     * tracks it returns early, though currentVideoPosition is already set.
     */
    fun setVideoTrack(position: Int) {
        currentVideoPosition = position
        val playerVideoInfo = PreferenceUtil.playerVideoInfo
        val tracks = playerVideoInfo.videoTracks
        userChoice = tracks.size - 1 >= position
        if (!userChoice) return

        val trackString = tracks[position].toString()

        var indexGroup = C.INDEX_UNSET
        var indexTrack = C.INDEX_UNSET
        var indexRender = C.INDEX_UNSET
        // Throws if no tracks have been mapped yet, for example before anything is prepared.
        val mappedTrackInfo = Assertions.checkNotNull(trackSelector.currentMappedTrackInfo)

        for (r in 0 until mappedTrackInfo.rendererCount) {
            val groups = mappedTrackInfo.getTrackGroups(r)
            val trackNameProvider = DefaultTrackNameProvider(resources)
            for (i in 0 until groups.length) {
                val trackGroup = groups[i]
                for (i2 in 0 until trackGroup.length) {
                    // break leaves only the innermost loop, so a match in a later group or
                    // renderer overwrites an earlier one.
                    if (trackGroup.getFormat(i2).sampleMimeType?.contains("video") == true && trackString == trackNameProvider.getTrackName(trackGroup.getFormat(i2))) {
                        indexGroup = i
                        indexTrack = i2
                        indexRender = r
                        break
                    }
                }
            }
        }

        if (indexTrack != C.INDEX_UNSET &&
            indexGroup != C.INDEX_UNSET &&
            indexRender != C.INDEX_UNSET
        ) {
            val groups = trackSelector.currentMappedTrackInfo?.getTrackGroups(indexRender)
            val group = groups?.get(indexGroup)
            // Track info is read again and bounds-checked before the override is built.
            if (group != null && group.length > indexTrack) {

                trackSelector
                    .buildUponParameters()
                    .apply {
                        // The override fixes this renderer to one track in place of adaptive
                        // selection. The renderer is also enabled in case it had been disabled.
                        setSelectionOverride(
                            indexRender,
                            groups,
                            DefaultTrackSelector.SelectionOverride(indexGroup, indexTrack)
                        )
                        setRendererDisabled(indexRender, false)
                    }
                    .also { trackSelector.setParameters(it) }
            }
        }
    }


    inner class MyLocalBinder : Binder() {
        fun getService(): PlayerService {
            return this@PlayerService
        }
    }

    fun handleError(it: Throwable) {

    }

    fun streamAvailableResponse(playerStatus: String, interval: String?) {

    }

    companion object {

        /**
         * Copies the channel response and clears its listEpgChannelInfo, so the EPG list is left
         * out of the intent's extras while the caller's PlayerData keeps its own response.
         */
        fun sendServiceIntent(context: Context, action: String, playerData: PlayerData, stringExtra: String? = null) {
            val service = Intent(context, PlayerService::class.java)
            service.action = action

            val newChannelResponse = playerData.channelResponse?.copy()
            newChannelResponse?.listEpgChannelInfo = null

            service.putExtra(SERVICE_EXTRA_DATA, playerData.copy(newChannelResponse))
            stringExtra?.let { service.putExtra(SERVICE_EXTRA_STRING, it) }

            // A failed start, for example one refused while the app is in the background, is only
            // logged, and the command is lost.
            try {
                if (isOreoPlus()) {
                    context.startForegroundService(service)
                } else {
                    context.startService(service)
                }
            } catch (ex: Exception) {
                Log.d("PlayerService", "startService Exception: ${ex.message}")
            }
        }

        private fun isOreoPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
