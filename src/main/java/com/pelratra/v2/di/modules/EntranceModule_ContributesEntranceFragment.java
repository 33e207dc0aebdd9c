/*
 * Declares the subcomponent and factory that inject EntranceFragmentOld; with only a private
 * constructor, the outer class serves as a namespace.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.entrance.EntranceFragmentOld;

import dagger.android.AndroidInjector;

public abstract class EntranceModule_ContributesEntranceFragment {
  private EntranceModule_ContributesEntranceFragment() {
  }

  public interface EntranceFragmentOldSubcomponent extends AndroidInjector<EntranceFragmentOld> {
    interface Factory extends AndroidInjector.Factory<EntranceFragmentOld> {
    }
  }
}
