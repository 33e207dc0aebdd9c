/*
 * Binds RecoveryViewModel into the ViewModel map, maps the RecoveryScreenEventsStream interface to
 * its implementation, and registers RecoveryFragment for injection. Because the interface binding
 * carries no scope, sharing of the stream follows the scope on RecoveryScreenEventsStreamImpl.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.recovery.RecoveryFragment
import com.pelratra.v2.ui.recovery.RecoveryViewModel
import com.pelratra.v2.ui.recovery.events.RecoveryScreenEventsStream
import com.pelratra.v2.ui.recovery.events.RecoveryScreenEventsStreamImpl

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class RecoveryModule {
    @Binds
    @IntoMap
    @ViewModelKey(RecoveryViewModel::class)
    abstract fun bindsRecoveryViewModel(recoveryViewModel: RecoveryViewModel): ViewModel

    /**
     * RecoveryFragment and EpgFragment share the one @Singleton RecoveryScreenEventsStreamImpl.
     */
    @Binds
    abstract fun bindsRecoveryScreenEventsStream(stream: RecoveryScreenEventsStreamImpl): RecoveryScreenEventsStream

    /**
     * Gives RecoveryFragment its own injector subcomponent.
     */
    @ContributesAndroidInjector
    abstract fun contributesRecoveryFragment(): RecoveryFragment
}
