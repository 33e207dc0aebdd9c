/*
 * Adds SearchViewModel to the ViewModel map and registers SearchFragment with dagger.android
 * through contributesMainFragment.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.search.SearchFragment
import com.pelratra.v2.ui.search.SearchViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class SearchModule {
    /**
     * Maps the SearchViewModel class key to Dagger's binding for that type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindsSearchViewModel(searchViewModel: SearchViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesMainFragment(): SearchFragment
}
