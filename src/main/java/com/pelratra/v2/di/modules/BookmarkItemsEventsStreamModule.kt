package com.pelratra.v2.di.modules

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStreamImpl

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
    fun provideItemEventStream(): VideoAssetScreenEventsStream = VideoAssetScreenEventsStreamImpl()
}
