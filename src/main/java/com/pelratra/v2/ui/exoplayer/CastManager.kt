/*
 * Connects a fragment's player screen to a Google Cast session. initCastContext wires the route
 * button, a cast-state listener, a session listener and a CastPlayer whose session-available event
 * calls playOnCast. playOnCast loads the content on the receiver at the local player's position
 * and then stops the local player. A remote-client status callback then picks the audio track once
 * per connection, using the language from Callback. removeCastContext undoes these registrations,
 * and it reads the lateinit castStateListener, so initCastContext must run first.
 */
package com.pelratra.v2.ui.exoplayer

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter

import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.utils.PreferenceUtil
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import io.reactivex.disposables.CompositeDisposable

/**
 * When castContext is null, most calls do nothing, but playOnCast dereferences it with !! and
 * throws.
 */
class CastManager(
    private var castContext: CastContext?,
    val fragment: Fragment,
    private val mediaRouteButton: MediaRouteButton,
    val content: IContent,
    val callback: Callback
) {

    /**
     * Last known CastState constant, refreshed by the state listener and by getState; it stays
     * null while there is no context.
     */
    var castState: Int? = null
    private var castSession: CastSession? = null
    private var caller: String? = null
    /**
     * Assigned only in initCastContext; reading it earlier, as removeCastContext does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var castStateListener: CastStateListener
    private var playerCallback: PlayerCallback? = null

    /**
     * Built by setupCastListener; while it is null, the add and remove calls are skipped by their
     * let blocks.
     */
    private var sessionManagerListener: SessionManagerListener<CastSession>? = null

    var castPlayer: CastPlayer? = null
    private var secondsProgress: Long = 0L
    private var mediaInfo: MediaInfo? = null
    private var remoteMediaClient: RemoteMediaClient? = null
    private var currentLanguage: String? = null
    /**
     * Guards the audio-track choice so it runs only on the first PLAYING status;
     * onApplicationDisconnected resets it for the next session.
     */
    private var isLanguageDefined = false

    val castCd = CompositeDisposable()

    /**
     * Clears the availability listener before dropping castPlayer, so a released player sends no
     * further session events to callback.
     */
    fun removeCastContext() {
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer = null
        sessionManagerListener?.let {
            castContext?.sessionManager?.removeSessionManagerListener(it, CastSession::class.java)
        }
        castSession = null
        remoteMediaClient?.unregisterCallback(remoteMediaClientCallback)
        remoteMediaClient = null
        castContext?.removeCastStateListener(castStateListener)
    }

    fun initCastContext(caller: String? = null) {
        this.caller = caller
        // The button gets the application context rather than the fragment, so it does not hold
        // the activity.
        CastButtonFactory.setUpMediaRouteButton(
            fragment.requireActivity().getApplicationContext(),
            mediaRouteButton
        )

        castState = castContext?.castState
        // The button is hidden only for NO_DEVICES_AVAILABLE; a null state (no context) still
        // shows it, because null never equals that constant.
        mediaRouteButton.isVisible = castState != CastState.NO_DEVICES_AVAILABLE
        castStateListener = CastStateListener { state ->

            castState = state
            mediaRouteButton.isVisible = state != CastState.NO_DEVICES_AVAILABLE
            callback.onCastState(castState)
        }
        castContext?.addCastStateListener(castStateListener)

        // Adopts a session that is already running, for example one that was started from another
        // screen.
        val currentCastSession = castContext?.sessionManager?.currentCastSession
        castSession = currentCastSession
        // Must run before the add below; otherwise sessionManagerListener is still null and no
        // session events arrive.
        setupCastListener()
        sessionManagerListener?.let {
            castContext?.sessionManager?.addSessionManagerListener(it, CastSession::class.java)
        }

        castPlayer = castContext?.let {
            CastPlayer(it)
        }?.apply {
            setSessionAvailabilityListener(object : SessionAvailabilityListener {
                override fun onCastSessionAvailable() {
                    callback.showCastHolder()
                    playOnCast()
                }

                override fun onCastSessionUnavailable() {
                    // Hands the receiver's position back so local playback can resume there;
                    // nothing is reported if castPlayer is already null.
                    castPlayer?.currentPosition?.let { callback.onCastSessionUnavailable(it) }
                }
            })
        }

        // Reports the state read above, so callback gets it even when the listener never fires.
        callback.onCastState(castState)
        getCastDevicesList()
    }

    /**
     * Collects the friendly names of media routes whose extras hold a CastDevice; the set drops
     * duplicate names, and an empty result leaves any previously saved names in place.
     */
    private fun getCastDevicesList() {
        val mediaRouter = MediaRouter.getInstance(fragment.requireContext())
        val routes = mediaRouter.routes
        val deviceNames = mutableSetOf<String>()

        for (route in routes) {
            val castDevice = CastDevice.getFromBundle(route.extras)
            castDevice?.let {
                deviceNames.add(it.friendlyName)
            }
        }

        if (deviceNames.isNotEmpty()) {
            PreferenceUtil.castDeviceNames = deviceNames
        }

    }

    fun getState(): Int? {
        castState = castContext?.castState
        return castState
    }

    /**
     * Any value outside the four CastState constants, including null, maps to "unable".
     */
    fun getStateString(state: Int?): String {
        return when (state) {
            CastState.NO_DEVICES_AVAILABLE -> "NO_DEVICES_AVAILABLE"
            CastState.NOT_CONNECTED -> "NOT_CONNECTED"
            CastState.CONNECTING -> "CONNECTING"
            CastState.CONNECTED -> "CONNECTED"
            else -> "unable"
        }
    }

    /**
     * stop(true) also clears the receiver's queue, and playOnCast then reloads from the current
     * local position.
     */
    fun restartCastPlayer() {
        castPlayer?.stop(true)
        callback.showCastHolder()
        playOnCast()
    }

    fun stopSession() {
        castContext?.sessionManager?.endCurrentSession(true)
    }

    private fun castStateToString(state: Int?): String {
        return when (state) {
            CastState.NO_DEVICES_AVAILABLE -> "NO_DEVICES_AVAILABLE"
            CastState.NOT_CONNECTED -> "NOT_CONNECTED"
            CastState.CONNECTING -> "CONNECTING"
            CastState.CONNECTED -> "CONNECTED"
            else -> "unable"
        }
    }

    /**
     * Shows the progress indicator on starting and ending and hides it on started and ended; only
     * a fresh start logs the connect event.
     */
    private fun setupCastListener() {
        sessionManagerListener = object : SessionManagerListener<CastSession> {
            override fun onSessionStarting(session: CastSession) {
                callback.playerProgressShow()
            }

            override fun onSessionStarted(session: CastSession, sessionId: String) {

                val deviceName = castContext?.sessionManager?.currentCastSession?.castDevice?.friendlyName
                // With vodAssetId 42 this gives "vod_asset_id=<42>; content_type=<…>;
                // channel_id=<…>".
                val eventParams =
                    "vod_asset_id=<${content.vodAssetId}>; content_type=<${content.videoType}>; channel_id=<${content.channelId}>"
                EventManager.saveEvent(
                    Event.PLAYER_CHROMECAST_CONNECT_M,
                    "connect:<success>;<$deviceName>",
                    eventParams
                )
                callback.playerProgressHide()
                onApplicationConnected(session)
            }

            override fun onSessionEnding(session: CastSession) {
                callback.playerProgressShow()
            }

            override fun onSessionEnded(session: CastSession, error: Int) {

                val deviceName = castContext?.sessionManager?.currentCastSession?.castDevice?.friendlyName

                callback.playerProgressHide()
                onApplicationDisconnected()
            }

            // A resumed session is treated like a new connection but logs no connect event.
            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                onApplicationConnected(session)
            }

            override fun onSessionResumeFailed(session: CastSession, error: Int) {
                onApplicationDisconnected()
            }

            // Failed starts and failed resumes reset state the same way as a normal end.
            override fun onSessionStartFailed(session: CastSession, error: Int) {
                onApplicationDisconnected()
            }

            override fun onSessionResuming(session: CastSession, sessionId: String) {
            }

            override fun onSessionSuspended(session: CastSession, reason: Int) {
            }

            private fun onApplicationConnected(castSession: CastSession) {
                val castDuration = secondsProgress

                val deviceName = castContext?.sessionManager?.currentCastSession?.castDevice?.friendlyName

                // PlayerCallback is told about the connection only when a device name is
                // available.
                deviceName?.let { playerCallback?.onApplicationConnected(it) }
            }

            private fun onApplicationDisconnected() {
                isLanguageDefined = false
                // Clears the persisted cast content, so nothing refers to the ended session.
                PreferenceUtil.castPlayerContent = null
                playerCallback?.onApplicationDisconnected()
            }
        }
    }

    /**
     * Registered in playOnCast; it selects the audio track once the receiver actually reports
     * PLAYING.
     */
    private val remoteMediaClientCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            super.onStatusUpdated()

            if (remoteMediaClient?.playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                if (!isLanguageDefined) {
                    currentLanguage = callback.getCurrentLanguage()
                    // If the host returns no language, the flag stays false and the choice is
                    // retried on the next status update.
                    currentLanguage?.let {
                        setAudioInCast(it)
                        isLanguageDefined = true
                    }
                }
            } else if (remoteMediaClient?.playerState == MediaStatus.PLAYER_STATE_IDLE && remoteMediaClient?.idleReason == MediaStatus.IDLE_REASON_FINISHED) {

            }

        }
    }

    /**
     * Persists the content first; the load happens only when both a remote client and a local
     * position exist.
     */
    fun playOnCast() {
        PreferenceUtil.castPlayerContent = content

        remoteMediaClient = castContext!!.sessionManager.currentCastSession?.remoteMediaClient
        val seekPosition = callback.getPlayerPosition()
        mediaInfo = PlayerUtil.getMediaInfo(content = content)
        remoteMediaClient?.let {
            // A null position skips the load, yet the callback is still registered and the local
            // player is stopped.
            if (seekPosition != null) {
                mediaInfo?.let { info ->
                    it.load(
                        info,
                        MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(seekPosition)
                            .build()
                    )
                }
            }
        }
        remoteMediaClient?.registerCallback(remoteMediaClientCallback)
        callback.playerStop()
    }

    /**
     * Maps the receiver's player state to a name; a missing client or an unlisted state gives
     * PLAYER_STATE_UNKNOWN.
     */
    private fun getPlayerStateString(): String {
        return when (remoteMediaClient?.playerState) {
            MediaStatus.PLAYER_STATE_IDLE -> "PLAYER_STATE_IDLE"
            MediaStatus.PLAYER_STATE_PLAYING -> "PLAYER_STATE_PLAYING"
            MediaStatus.PLAYER_STATE_PAUSED -> "PLAYER_STATE_PAUSED"
            MediaStatus.PLAYER_STATE_BUFFERING -> "PLAYER_STATE_BUFFERING"
            MediaStatus.PLAYER_STATE_LOADING -> "PLAYER_STATE_LOADING"
            else -> "PLAYER_STATE_UNKNOWN"
        }
    }

    /**
     * Scans the media tracks for audio tracks whose language matches and whose contentType is set.
     * Each match replaces the whole active-track list with that single id, so the last match wins.
     * For example, with en (id 1) and de (id 2), "de" activates [2].
     */
    private fun setAudioInCast(langCast: String) {
        val remoteMediaClient = remoteMediaClient
        if (remoteMediaClient != null) {
            var audioTracks: MutableList<MediaTrack>? = null
            if (remoteMediaClient.mediaInfo != null) {
                audioTracks = remoteMediaClient.mediaInfo!!.mediaTracks
                if (audioTracks != null) {
                    for (x in audioTracks.indices) {
                        if (langCast == audioTracks[x].language && audioTracks[x].type == MediaTrack.TYPE_AUDIO) {
                            if (audioTracks[x].contentType != null) {
                                remoteMediaClient.setActiveMediaTracks(longArrayOf(audioTracks[x].id))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the hosting screen; getPlayerPosition returning null means no load is sent to
     * the receiver.
     */
    interface Callback {
        fun showCastHolder()
        fun playerProgressHide()
        fun playerProgressShow()
        fun playerStop()
        fun onCastState(castState: Int?)
        fun onCastSessionUnavailable(castPosition: Long)
        fun getPlayerPosition(): Long?
        fun getCurrentLanguage(): String?
    }

    /**
     * Set through setPlayerCallback; it receives the device name on connect and a signal on any
     * disconnect or failure.
     */
    interface PlayerCallback {
        fun onApplicationConnected(friendlyName: String)
        fun onApplicationDisconnected()
    }

    fun setPlayerCallback(playerCallback: PlayerCallback) {
        this.playerCallback = playerCallback
    }
}
