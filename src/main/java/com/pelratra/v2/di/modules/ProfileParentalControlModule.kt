/*
 * Binds ProfileParentalControlViewModel into the view-model map under its class and contributes an
 * android injector for ProfileParentalControlFragment.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.profile.ProfileParentalControlFragment
import com.pelratra.v2.ui.profile.ProfileParentalControlViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class ProfileParentalControlModule {
    /**
     * The class object is the map key, so this entry and ProfileModule's ProfileViewModel entry
     * are two different keys and do not clash.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProfileParentalControlViewModel::class)
    abstract fun bindsProfileParentalControlViewModel(profileParentalControlViewModel: ProfileParentalControlViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesProfileParentalControlFragment(): ProfileParentalControlFragment
}
