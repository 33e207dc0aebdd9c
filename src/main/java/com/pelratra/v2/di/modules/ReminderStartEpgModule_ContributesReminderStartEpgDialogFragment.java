/*
 * Declares the subcomponent and factory that dagger.android uses to inject
 * ReminderStartEpgDialogFragment; the private constructor prevents instances of the holder.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.reminder.ReminderStartEpgDialogFragment;

import dagger.android.AndroidInjector;

public abstract class ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment {
  private ReminderStartEpgModule_ContributesReminderStartEpgDialogFragment() {
  }

  public interface ReminderStartEpgDialogFragmentSubcomponent extends AndroidInjector<ReminderStartEpgDialogFragment> {
    interface Factory extends AndroidInjector.Factory<ReminderStartEpgDialogFragment> {
    }
  }
}
