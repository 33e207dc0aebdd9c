/*
 * Enters ProfileViewModel into the view-model map keyed by its class and gives ProfileFragment an
 * android injector, so that screen can receive its injected fields.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.profile.ProfileFragment
import com.pelratra.v2.ui.profile.ProfileViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class ProfileModule {
    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindsProfileViewModel(profileViewModel: ProfileViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesProfileFragment(): ProfileFragment
}
