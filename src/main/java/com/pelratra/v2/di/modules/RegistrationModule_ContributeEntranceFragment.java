/*
 * Holds the subcomponent and factory that let dagger.android inject EntranceFragment; the holder
 * class itself cannot be instantiated.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.entrance.EntranceFragment;

import dagger.android.AndroidInjector;

public abstract class RegistrationModule_ContributeEntranceFragment {
  private RegistrationModule_ContributeEntranceFragment() {
  }

  public interface EntranceFragmentSubcomponent extends AndroidInjector<EntranceFragment> {
    interface Factory extends AndroidInjector.Factory<EntranceFragment> {
    }
  }
}
