/*
 * Holds the subcomponent and factory interfaces that inject EpgFragment; the private constructor
 * stops anyone creating the holder.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.epg.EpgFragment;

import dagger.android.AndroidInjector;

public abstract class EpgModule_ContributesEpgFragment {
  private EpgModule_ContributesEpgFragment() {
  }

  public interface EpgFragmentSubcomponent extends AndroidInjector<EpgFragment> {
    interface Factory extends AndroidInjector.Factory<EpgFragment> {
    }
  }
}
