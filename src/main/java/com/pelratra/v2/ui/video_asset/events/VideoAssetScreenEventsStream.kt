/*
 * Declares the shared LiveData carrying video asset screen events between screens.
 */
package com.pelratra.v2.ui.video_asset.events

import androidx.lifecycle.MutableLiveData

interface VideoAssetScreenEventsStream {
    val events: MutableLiveData<VideoAssetScreenEvent>
}
