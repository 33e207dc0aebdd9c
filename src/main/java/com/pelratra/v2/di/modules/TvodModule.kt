/*
 * Registers VodOrderFragment with dagger.android, which gives it its own injector subcomponent; no
 * ViewModel is bound here.
 */
package com.pelratra.v2.di.modules

import com.pelratra.v2.ui.video_asset.order.VodOrderFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class TvodModule {
    @ContributesAndroidInjector
    abstract fun contributeVodOrderFragment(): VodOrderFragment
}
