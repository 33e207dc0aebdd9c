/*
 * Puts VideoAssetTvSeriesViewModel into the ViewModel map and registers VideoAssetTvSeriesFragment
 * with dagger.android.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesFragment
import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class VideoAssetTvSeriesModule {
    /**
     * The key names the same class the method takes; a different key would hand this ViewModel to
     * lookups for that other class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VideoAssetTvSeriesViewModel::class)
    abstract fun bindsVideoAssetTvSeriesViewModel(videoAssetTvSeriesViewModel: VideoAssetTvSeriesViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesVideoAssetTvSeriesFragment(): VideoAssetTvSeriesFragment
}
