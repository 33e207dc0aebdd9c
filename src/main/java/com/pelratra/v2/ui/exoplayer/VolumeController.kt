/*
 * Republishes the music stream's maximum and current volume through LiveData and tracks the
 * player's mute flag. The init block posts both volumes once; each onChange callback re-reads and
 * posts only the current volume. mute and unMute change only the flag in muteStateHolder and post
 * it to muteLd, leaving the system volume untouched.
 */
package com.pelratra.v2.ui.exoplayer

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event

class VolumeController(
    context : Context,
    handler : Handler,
    private val muteStateHolder: MuteStateHolder
) : ContentObserver(handler) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var currentVolume = 0
    /**
     * No backing field: every read and write delegates to muteStateHolder.
     */
    private var cachedIsMuted: Boolean
        get() = muteStateHolder.isPlayerMuted()
        set(value) = muteStateHolder.setPlayerMuted(value)
    val maxVolumeLd = MutableLiveData<Int>()
    val volumeLd = MutableLiveData<Int>()
    val muteLd = MutableLiveData<Boolean>()

    init {
        setAppMaxVolume(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
        setAppVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    fun isMuted() = cachedIsMuted

    fun mute() {
        EventManager.saveEvent(Event.PLAYER_VOLUME_MUTE)
        cachedIsMuted = true
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        muteLd.postValue(true)
    }

    fun unMute() {
        cachedIsMuted = false
        muteLd.postValue(false)
    }

    private fun setAppMaxVolume(volume : Int) {
        maxVolumeLd.postValue(volume)
    }

    private fun setAppVolume(volume : Int) {
        volumeLd.postValue(volume)
    }

    fun setSystemVolume(volume : Int) {
        // Flags of 0 change the volume without showing the system volume panel or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }

    override fun deliverSelfNotifications(): Boolean {
        return false
    }

    /**
     * selfChange is ignored; any notification triggers a fresh read of the stream volume.
     */
    override fun onChange(selfChange: Boolean) {
        setAppVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    interface MuteStateHolder {
        fun isPlayerMuted(): Boolean
        fun setPlayerMuted(value: Boolean)
    }
}
