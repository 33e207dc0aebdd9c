/*
 * Declares the subcomponent and factory dagger.android uses to inject VodFragment; the holder
 * itself is never instantiated.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.vod.VodFragment;

import dagger.android.AndroidInjector;

public abstract class VodModule_ContributesVodFragment {
  private VodModule_ContributesVodFragment() {
  }

  public interface VodFragmentSubcomponent extends AndroidInjector<VodFragment> {
    interface Factory extends AndroidInjector.Factory<VodFragment> {
    }
  }
}
