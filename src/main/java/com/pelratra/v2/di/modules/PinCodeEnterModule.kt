/*
 * Binds PinCodeEnterViewModel into the view-model map under its class and contributes an injector
 * for PinCodeEnterDialogFragment, so the PIN dialog is injected the same way as the other
 * fragments.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment
import com.pelratra.v2.ui.pin.PinCodeEnterViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class PinCodeEnterModule {
    @Binds
    @IntoMap
    @ViewModelKey(PinCodeEnterViewModel::class)
    abstract fun bindsPinCodeEnterViewModel(pinCodeEnterViewModel: PinCodeEnterViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesPinCodeEnterDialogFragment(): PinCodeEnterDialogFragment
}
