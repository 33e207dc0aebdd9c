/*
 * Declares the subcomponent and factory through which dagger.android injects
 * VideoAssetTvSeriesFragment; the private constructor keeps the holder class from being
 * instantiated.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.video_tv_series.VideoAssetTvSeriesFragment;

import dagger.android.AndroidInjector;

public abstract class VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment {
  private VideoAssetTvSeriesModule_ContributesVideoAssetTvSeriesFragment() {
  }

  public interface VideoAssetTvSeriesFragmentSubcomponent extends AndroidInjector<VideoAssetTvSeriesFragment> {
    interface Factory extends AndroidInjector.Factory<VideoAssetTvSeriesFragment> {
    }
  }
}
