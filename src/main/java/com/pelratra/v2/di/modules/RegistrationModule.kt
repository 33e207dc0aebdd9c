/*
 * Adds RegistrationViewModel to the ViewModel map and contributes injectors for both
 * EntranceFragment and RegistrationFragment.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.entrance.EntranceFragment
import com.pelratra.v2.ui.registration.RegistrationFragment
import com.pelratra.v2.ui.registration.RegistrationViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class RegistrationModule {
    @Binds
    @IntoMap
    @ViewModelKey(RegistrationViewModel::class)
    abstract fun bindViewModel(viewModel: RegistrationViewModel): ViewModel

    /**
     * Only ApplicationComponent lists this module, so only that graph gets this EntranceFragment
     * injector from here.
     */
    @ContributesAndroidInjector
    abstract fun contributeEntranceFragment(): EntranceFragment

    @ContributesAndroidInjector
    abstract fun contributeRegistrationFragment(): RegistrationFragment
}
