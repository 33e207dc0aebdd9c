/*
 * Registers LoginViewModel in the ViewModel map under its class key and generates a Dagger
 * subcomponent that injects LoginFragment.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.login.LoginFragment
import com.pelratra.v2.ui.login.LoginViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class LoginModule {
    /**
     * The class key lets DaggerViewModelFactory find this binding by exact lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindsLoginViewModel(loginViewModel: LoginViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesLoginFragment(): LoginFragment
}
