/*
 * Publishes the currently playing EPG event id and channel id as LiveData, and remembers the value
 * each had before the latest change so a caller can go back one step. The event id is set
 * synchronously, so that setter must run on the main thread. The channel id is posted.
 */
package com.pelratra.v2.ui.epg

import androidx.lifecycle.MutableLiveData

class CurrentEpgController {

    val currentPlayingIdLd: MutableLiveData<Long> = MutableLiveData<Long>()
    private var previousPlayingEpgId: Long? = null

    fun setPlayingEpgId(newEpg: Long) {
        // The old value is captured before the new one is set, for example 10 then 11 leaves
        // previous = 10 and current = 11.
        previousPlayingEpgId = currentPlayingIdLd.value
        currentPlayingIdLd.value = newEpg
    }

    fun setPreviousPlayingEpg() {
        if (previousPlayingEpgId != null) {
            // The previous value is cleared after it is restored, so a second call does nothing
            // until setPlayingEpgId runs again.
            currentPlayingIdLd.postValue(previousPlayingEpgId)
            previousPlayingEpgId = null
        }
    }


    val currentPlayingChannel: MutableLiveData<Int> = MutableLiveData<Int>()
    private var previousPlayingChannel: Int? = null

    fun setPlayingChannel(channelId: Int) {
        // This reads value, which does not yet include a post that is still pending, so two quick
        // calls can store a stale previous channel.
        previousPlayingChannel = currentPlayingChannel.value
        currentPlayingChannel.postValue(channelId)
    }

    fun setPreviousPlayingChannel() {
        if (previousPlayingChannel != null)
            // Unlike the EPG variant, previous is kept, so repeated calls post the same channel
            // again.
            currentPlayingChannel.postValue(previousPlayingChannel)

    }


}
