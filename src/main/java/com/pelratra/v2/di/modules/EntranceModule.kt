/*
 * Puts EntranceViewModel into the shared view-model map, keyed by its class, and contributes an
 * android injector so EntranceFragmentOld can receive its injected fields.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.entrance.EntranceFragmentOld
import com.pelratra.v2.ui.entrance.EntranceViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class EntranceModule {
    @Binds
    @IntoMap
    @ViewModelKey(EntranceViewModel::class)
    abstract fun bindsEntranceViewModel(entranceViewModel: EntranceViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesEntranceFragment(): EntranceFragmentOld
}
