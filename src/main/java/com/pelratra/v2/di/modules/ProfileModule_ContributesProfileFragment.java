/*
 * Groups the subcomponent and factory that inject ProfileFragment; with a private constructor as
 * its only one, the outer class is never created.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.profile.ProfileFragment;

import dagger.android.AndroidInjector;

public abstract class ProfileModule_ContributesProfileFragment {
  private ProfileModule_ContributesProfileFragment() {
  }

  public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
    interface Factory extends AndroidInjector.Factory<ProfileFragment> {
    }
  }
}
