/*
 * Adds VideoAssetViewModel to the ViewModel map and registers VideoAssetFragment for injection.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.video_asset.VideoAssetFragment
import com.pelratra.v2.ui.video_asset.VideoAssetViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class VideoAssetModule {
    /**
     * Maps VideoAssetViewModel's class key to Dagger's binding for that type, so a lookup by that
     * class reaches this binding.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VideoAssetViewModel::class)
    abstract fun bindsVideoAssetViewModel(videoAssetViewModel: VideoAssetViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributeVideoAssetFragment(): VideoAssetFragment
}
