/*
 * Declares the subcomponent and factory dagger.android uses to inject VodOrderFragment; the holder
 * class cannot be instantiated.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.video_asset.order.VodOrderFragment;

import dagger.android.AndroidInjector;

public abstract class TvodModule_ContributeVodOrderFragment {
  private TvodModule_ContributeVodOrderFragment() {
  }

  public interface VodOrderFragmentSubcomponent extends AndroidInjector<VodOrderFragment> {
    interface Factory extends AndroidInjector.Factory<VodOrderFragment> {
    }
  }
}
