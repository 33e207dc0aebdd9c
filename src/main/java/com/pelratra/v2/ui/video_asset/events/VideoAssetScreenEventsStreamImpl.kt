/*
 * Scoped as a singleton, so all injected users share one events LiveData.
 */
package com.pelratra.v2.ui.video_asset.events

import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VideoAssetScreenEventsStreamImpl
@Inject
constructor() : VideoAssetScreenEventsStream {
    // New observers get the last posted event again, hence DefaultStateEvent.
    override val events: MutableLiveData<VideoAssetScreenEvent> = MutableLiveData()
}
