/*
 * Holds the subcomponent and factory that let dagger.android inject RegistrationFragment; its
 * private constructor blocks instances of the holder.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.registration.RegistrationFragment;

import dagger.android.AndroidInjector;

public abstract class RegistrationModule_ContributeRegistrationFragment {
  private RegistrationModule_ContributeRegistrationFragment() {
  }

  public interface RegistrationFragmentSubcomponent extends AndroidInjector<RegistrationFragment> {
    interface Factory extends AndroidInjector.Factory<RegistrationFragment> {
    }
  }
}
