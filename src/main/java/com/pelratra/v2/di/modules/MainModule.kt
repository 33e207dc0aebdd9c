/*
 * Connects the main screen: MainViewModel is entered in the view-model map under its class key,
 * and MainFragment gets its android injector.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.main.MainFragment
import com.pelratra.v2.ui.main.MainViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class MainModule {
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindsMainViewModel(mainViewModel: MainViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesMainFragment(): MainFragment
}
