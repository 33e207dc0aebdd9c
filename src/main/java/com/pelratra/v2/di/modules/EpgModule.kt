/*
 * Binds EpgViewModel into the view-model map under its class key and gives EpgFragment a
 * dagger.android injector, through which the fragment receives its fields, among them the
 * ViewModelProvider.Factory.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.epg.EpgViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class EpgModule {
    @Binds
    @IntoMap
    @ViewModelKey(EpgViewModel::class)
    abstract fun bindsEpgViewModel(epgViewModel: EpgViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesEpgFragment(): EpgFragment
}
