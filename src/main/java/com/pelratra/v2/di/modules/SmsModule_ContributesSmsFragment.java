/*
 * Declares the subcomponent and factory dagger.android uses to inject SmsFragment; the holder is
 * never instantiated.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.smspassword.SmsFragment;

import dagger.android.AndroidInjector;

public abstract class SmsModule_ContributesSmsFragment {
  private SmsModule_ContributesSmsFragment() {
  }

  public interface SmsFragmentSubcomponent extends AndroidInjector<SmsFragment> {
    interface Factory extends AndroidInjector.Factory<SmsFragment> {
    }
  }
}
