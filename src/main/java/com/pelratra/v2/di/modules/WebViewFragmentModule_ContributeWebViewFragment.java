/*
 * Declares the subcomponent and factory through which dagger.android injects
 * ProfileWebViewFragment; the private constructor blocks instances of the holder.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.profile.ProfileWebViewFragment;

import dagger.android.AndroidInjector;

public abstract class WebViewFragmentModule_ContributeWebViewFragment {
  private WebViewFragmentModule_ContributeWebViewFragment() {
  }

  public interface ProfileWebViewFragmentSubcomponent extends AndroidInjector<ProfileWebViewFragment> {
    interface Factory extends AndroidInjector.Factory<ProfileWebViewFragment> {
    }
  }
}
