/*
 * Declares the subcomponent and factory dagger.android uses to inject VideoAssetFragment; the
 * private constructor blocks holder instances.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.video_asset.VideoAssetFragment;

import dagger.android.AndroidInjector;

public abstract class VideoAssetModule_ContributeVideoAssetFragment {
  private VideoAssetModule_ContributeVideoAssetFragment() {
  }

  public interface VideoAssetFragmentSubcomponent extends AndroidInjector<VideoAssetFragment> {
    interface Factory extends AndroidInjector.Factory<VideoAssetFragment> {
    }
  }
}
