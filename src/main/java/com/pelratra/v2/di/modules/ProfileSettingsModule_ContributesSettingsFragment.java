/*
 * Declares the subcomponent and factory dagger.android uses to inject ProfileSettingsFragment; the
 * private constructor keeps the holder itself from being instantiated.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.profile.ProfileSettingsFragment;

import dagger.android.AndroidInjector;

public abstract class ProfileSettingsModule_ContributesSettingsFragment {
  private ProfileSettingsModule_ContributesSettingsFragment() {
  }

  public interface ProfileSettingsFragmentSubcomponent extends AndroidInjector<ProfileSettingsFragment> {
    interface Factory extends AndroidInjector.Factory<ProfileSettingsFragment> {
    }
  }
}
