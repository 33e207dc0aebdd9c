/*
 * Registers ProfileSettingsFragment with dagger.android so it gets its own injector subcomponent.
 */
package com.pelratra.v2.di.modules

import com.pelratra.v2.ui.profile.ProfileSettingsFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ProfileSettingsModule {
    @ContributesAndroidInjector
    abstract fun contributesSettingsFragment(): ProfileSettingsFragment
}
