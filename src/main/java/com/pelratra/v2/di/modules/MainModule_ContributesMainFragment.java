/*
 * Names the subcomponent and factory that inject MainFragment; its private constructor means the
 * outer class only groups them.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.main.MainFragment;

import dagger.android.AndroidInjector;

public abstract class MainModule_ContributesMainFragment {
  private MainModule_ContributesMainFragment() {
  }

  public interface MainFragmentSubcomponent extends AndroidInjector<MainFragment> {
    interface Factory extends AndroidInjector.Factory<MainFragment> {
    }
  }
}
