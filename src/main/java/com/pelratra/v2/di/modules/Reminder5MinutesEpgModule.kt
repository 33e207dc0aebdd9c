/*
 * Puts Reminder5MinutesEpgViewModel into the ViewModel map and registers
 * Reminder5MinutesEpgDialogFragment with dagger.android.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.reminder.reminder5minutes.Reminder5MinutesEpgDialogFragment
import com.pelratra.v2.ui.reminder.reminder5minutes.Reminder5MinutesEpgViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class Reminder5MinutesEpgModule {
    /**
     * Entries from every module in the component merge into one map keyed by class, so each
     * ViewModel class may appear only once.
     */
    @Binds
    @IntoMap
    @ViewModelKey(Reminder5MinutesEpgViewModel::class)
    abstract fun bindsReminder5MinutesEpgViewModel(reminder5MinutesEpgViewModel: Reminder5MinutesEpgViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesReminder5MinutesEpgDialogFragment(): Reminder5MinutesEpgDialogFragment
}
