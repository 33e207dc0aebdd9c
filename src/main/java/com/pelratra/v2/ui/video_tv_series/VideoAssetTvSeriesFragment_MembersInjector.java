/*
 * Injects a VideoAssetTvSeriesFragment by assigning a ViewModelProvider.Factory to its
 * viewModelFactory field, fetched from the provider when injectMembers runs. The static
 * injectViewModelFactory can also be called by itself with a ready factory. Either way the
 * assignment is direct, so the field must be reachable from this package.
 */
package com.pelratra.v2.ui.video_tv_series;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoAssetTvSeriesFragment_MembersInjector implements MembersInjector<VideoAssetTvSeriesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideoAssetTvSeriesFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VideoAssetTvSeriesFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideoAssetTvSeriesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VideoAssetTvSeriesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VideoAssetTvSeriesFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
