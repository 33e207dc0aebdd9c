/*
 * Declares the subcomponent and factory that inject LoginFragment; the private constructor keeps
 * the enclosing class from being instantiated.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.login.LoginFragment;

import dagger.android.AndroidInjector;

public abstract class LoginModule_ContributesLoginFragment {
  private LoginModule_ContributesLoginFragment() {
  }

  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    interface Factory extends AndroidInjector.Factory<LoginFragment> {
    }
  }
}
