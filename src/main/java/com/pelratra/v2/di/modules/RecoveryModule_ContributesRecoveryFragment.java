/*
 * Declares the subcomponent and factory dagger.android uses to inject RecoveryFragment; the
 * private constructor leaves only the nested types usable.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.recovery.RecoveryFragment;

import dagger.android.AndroidInjector;

public abstract class RecoveryModule_ContributesRecoveryFragment {
  private RecoveryModule_ContributesRecoveryFragment() {
  }

  public interface RecoveryFragmentSubcomponent extends AndroidInjector<RecoveryFragment> {
    interface Factory extends AndroidInjector.Factory<RecoveryFragment> {
    }
  }
}
