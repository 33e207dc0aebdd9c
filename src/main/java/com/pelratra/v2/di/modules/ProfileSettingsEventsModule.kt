/*
 * Supplies SettingsChangedEventsStreamImpl as the SettingsChangedEventsStream: @Singleton makes
 * the component keep the first instance it builds, and @JvmStatic exposes the provider as a static
 * Java method.
 */
package com.pelratra.v2.di.modules

import com.pelratra.v2.ui.profile.events.stream.SettingsChangedEventsStream
import com.pelratra.v2.ui.profile.events.stream.SettingsChangedEventsStreamImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object ProfileSettingsEventsModule {
    /**
     * ProfileFragment and ProfileSettingsFragment share this one stream.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun provideSettingsEventsStream(): SettingsChangedEventsStream = SettingsChangedEventsStreamImpl()
}
