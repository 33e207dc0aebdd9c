/*
 * Puts SubscribesViewModel into the ViewModel map and registers SubscribesFragment with
 * dagger.android.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.subscribes.SubscribesFragment
import com.pelratra.v2.ui.subscribes.SubscribesViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class SubscribesModule {
    /**
     * Dagger builds the bound instance from its own binding for SubscribesViewModel; this method
     * has no body to run.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SubscribesViewModel::class)
    abstract fun bindsSubscribesViewModel(subscribesViewModel: SubscribesViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesSubscribesFragment(): SubscribesFragment
}
