/*
 * Gives CarousellVerticalFragment a dagger.android injector; unlike the other screen modules here,
 * it binds no view model.
 */
package com.pelratra.v2.di.modules

import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class CarouselVerticalModule {
    @ContributesAndroidInjector
    abstract fun contributeCarouselVertical(): CarousellVerticalFragment
}
