package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module

@Module
abstract class DaggerViewModelInjectionModule {
    /**
     * Fragments ask for ViewModelProvider.Factory and get the one DaggerViewModelFactory.
     */
    @Binds
    abstract fun bindsViewModelFactory(factory: DaggerViewModelFactory): ViewModelProvider.Factory
}
