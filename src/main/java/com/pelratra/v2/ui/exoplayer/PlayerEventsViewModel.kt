/*
 * Carries player events through three LiveData fields; startTrack and setFavorites assign values
 * directly, so they must be called on the main thread.
 */
package com.pelratra.v2.ui.exoplayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Content

class PlayerEventsViewModel : ViewModel() {
    val playerEvent = MutableLiveData<PlayerEvent>()
    val favoriteEvent = MutableLiveData<PlayerEvent>()
    val loaderEvent = MutableLiveData<PlayerEvent>()

    fun startTrack(content: Content, current: IContent){
        playerEvent.value = PlayerEvent.StartTrackEvent(content, current)
    }

    fun setFavorites(isAdded : Boolean){
        favoriteEvent.value = PlayerEvent.FavoriteEvent(isAdded)
    }

    fun setDefault(){
        // postValue works from any thread, but Default is applied later and overwrites a
        // StartTrackEvent set in between.
        playerEvent.postValue(PlayerEvent.Default)
    }
}
