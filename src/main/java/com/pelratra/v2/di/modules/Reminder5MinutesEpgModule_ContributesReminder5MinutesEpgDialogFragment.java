/*
 * Declares the subcomponent and factory through which dagger.android injects
 * Reminder5MinutesEpgDialogFragment; the private constructor means the holder class is never
 * instantiated.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.reminder.reminder5minutes.Reminder5MinutesEpgDialogFragment;

import dagger.android.AndroidInjector;

public abstract class Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment {
  private Reminder5MinutesEpgModule_ContributesReminder5MinutesEpgDialogFragment() {
  }

  public interface Reminder5MinutesEpgDialogFragmentSubcomponent extends AndroidInjector<Reminder5MinutesEpgDialogFragment> {
    interface Factory extends AndroidInjector.Factory<Reminder5MinutesEpgDialogFragment> {
    }
  }
}
