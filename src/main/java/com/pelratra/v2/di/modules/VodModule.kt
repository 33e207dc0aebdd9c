/*
 * Adds VodViewModel to the ViewModel map and registers VodFragment with dagger.android.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.vod.VodFragment
import com.pelratra.v2.ui.vod.VodViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class VodModule {
    /**
     * Entry in the shared class-keyed ViewModel map; duplicate keys fail the build.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VodViewModel::class)
    abstract fun bindsVodViewModel(vodViewModel: VodViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesVodFragment(): VodFragment
}
