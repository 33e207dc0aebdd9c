/*
 * Declares the subcomponent and factory through which dagger.android injects the @Inject members
 * of ProfileParentalControlFragment.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.profile.ProfileParentalControlFragment;

import dagger.android.AndroidInjector;

public abstract class ProfileParentalControlModule_ContributesProfileParentalControlFragment {
  /**
   * Private, so the class only holds the nested types.
   */
  private ProfileParentalControlModule_ContributesProfileParentalControlFragment() {
  }

  public interface ProfileParentalControlFragmentSubcomponent extends AndroidInjector<ProfileParentalControlFragment> {
    interface Factory extends AndroidInjector.Factory<ProfileParentalControlFragment> {
    }
  }
}
