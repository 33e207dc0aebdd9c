/*
 * Registers the imported messaging service with dagger.android so it gets its own injector
 * subcomponent.
 */
package com.pelratra.v2.di.modules

import com.pelratra.services.VoliaTvMessagingService

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServicesModule {
    @ContributesAndroidInjector
    abstract fun contributeFirebaseMessagingService(): VoliaTvMessagingService
}
