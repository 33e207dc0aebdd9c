/*
 * Maps FavoritesViewModel by its class and gives FavoritesFragment an android injector.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.main.favorites.FavoritesFragment
import com.pelratra.v2.ui.main.favorites.FavoritesViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class FavoritesModule {
    /**
     * Dagger rejects two bindings with the same class key in one map, so each view model class can
     * be bound into it only once.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FavoritesViewModel::class)
    abstract fun bindsFavoritesViewModel(favoritesViewModel: FavoritesViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesFavoritesFragment(): FavoritesFragment
}
