/*
 * Maps ReminderStartEpgViewModel into the ViewModel map and gives ReminderStartEpgDialogFragment
 * an injector subcomponent.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.reminder.ReminderStartEpgDialogFragment
import com.pelratra.v2.ui.reminder.ReminderStartEpgViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class ReminderStartEpgModule {
    @Binds
    @IntoMap
    @ViewModelKey(ReminderStartEpgViewModel::class)
    abstract fun bindsReminderStartEpgViewModel(reminderStartEpgViewModel: ReminderStartEpgViewModel): ViewModel

    @ContributesAndroidInjector
    abstract fun contributesReminderStartEpgDialogFragment(): ReminderStartEpgDialogFragment
}
