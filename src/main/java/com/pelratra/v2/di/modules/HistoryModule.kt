/*
 * Binds HistoryViewModel into the view-model map, keyed by its class, and contributes an android
 * injector for HistoryFragment, tying the history screen to its view model.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.main.history.HistoryFragment
import history.HistoryViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class HistoryModule {
    @Binds
    @IntoMap
    @ViewModelKey(HistoryViewModel::class)
    abstract fun bindsHistoryViewModel(historyViewModel: HistoryViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesHistoryFragment(): HistoryFragment
}
