/*
 * Groups the subcomponent and factory that inject HistoryFragment; the private constructor keeps
 * the group from being created.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.main.history.HistoryFragment;

import dagger.android.AndroidInjector;

public abstract class HistoryModule_ContributesHistoryFragment {
  private HistoryModule_ContributesHistoryFragment() {
  }

  public interface HistoryFragmentSubcomponent extends AndroidInjector<HistoryFragment> {
    interface Factory extends AndroidInjector.Factory<HistoryFragment> {
    }
  }
}
