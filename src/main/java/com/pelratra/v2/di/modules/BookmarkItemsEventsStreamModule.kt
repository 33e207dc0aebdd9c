package com.pelratra.v2.di.modules

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object BookmarkItemsEventsStreamModule {
    /**
     * One stream per component, shared by the screens, VideoAssetViewModel and the messaging service.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun provideItemEventStream(): VideoAssetScreenEventsStream = object : VideoAssetScreenEventsStream {
        override val events: MutableLiveData<VideoAssetScreenEvent> = MutableLiveData()
    }
}
