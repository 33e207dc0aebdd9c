/*
 * Builds VideoAssetViewModel by passing a VideoAssetScreenEventsStream from the provider straight
 * to its constructor. Unlike the repository-based view model factories here, nothing is injected
 * after construction. The stream is available from the constructor onward, and newInstance with a
 * stream yields a complete instance.
 */
package com.pelratra.v2.ui.video_asset;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoAssetViewModel_Factory implements Factory<VideoAssetViewModel> {
  private final Provider<VideoAssetScreenEventsStream> itemsEventsStreamProvider;

  public VideoAssetViewModel_Factory(Provider<VideoAssetScreenEventsStream> itemsEventsStreamProvider) {
    this.itemsEventsStreamProvider = itemsEventsStreamProvider;
  }

  @Override
  public VideoAssetViewModel get() {
    return newInstance(itemsEventsStreamProvider.get());
  }

  public static VideoAssetViewModel_Factory create(Provider<VideoAssetScreenEventsStream> itemsEventsStreamProvider) {
    return new VideoAssetViewModel_Factory(itemsEventsStreamProvider);
  }

  public static VideoAssetViewModel newInstance(VideoAssetScreenEventsStream itemsEventsStream) {
    return new VideoAssetViewModel(itemsEventsStream);
  }
}
