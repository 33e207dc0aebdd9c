/*
 * Declares the subcomponent and factory that inject PinCodeEnterDialogFragment; the private
 * constructor keeps the outer class from being created, so it only holds these types.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment;

import dagger.android.AndroidInjector;

public abstract class PinCodeEnterModule_ContributesPinCodeEnterDialogFragment {
  private PinCodeEnterModule_ContributesPinCodeEnterDialogFragment() {
  }

  public interface PinCodeEnterDialogFragmentSubcomponent extends AndroidInjector<PinCodeEnterDialogFragment> {
    interface Factory extends AndroidInjector.Factory<PinCodeEnterDialogFragment> {
    }
  }
}
