/*
 * Adds ProfilePromoCodeViewModel to the ViewModel map and registers ProfilePromoCodeFragment for
 * injection.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.profile.promocode.ProfilePromoCodeFragment
import com.pelratra.v2.ui.profile.promocode.ProfilePromoCodeViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class PromoCodeModule {
    /**
     * Dagger builds the instance from its own binding for that type; a duplicate key fails the
     * build.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProfilePromoCodeViewModel::class)
    abstract fun bindsProfilePromoCodeViewModel(profilePromoCodeViewModel: ProfilePromoCodeViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesEpgFragment(): ProfilePromoCodeFragment
}
