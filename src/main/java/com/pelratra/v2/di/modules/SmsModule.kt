/*
 * Puts SmsViewModel into the ViewModel map and registers SmsFragment for injection.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.smspassword.SmsFragment
import com.pelratra.v2.ui.smspassword.SmsViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class SmsModule {
    /**
     * The map key is SmsViewModel's class; a second module using that key fails the build.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SmsViewModel::class)
    abstract fun bindsSmsViewModel(smsViewModel: SmsViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesSmsFragment(): SmsFragment
}
