/*
 * Injects a VodOrderFragment by setting its vodEventsStream field to a
 * VideoAssetScreenEventsStream from the provider; this is the only value the fragment receives.
 * VideoAssetFragment and VideoAssetViewModel take the same stream type, so VideoAssetScreenEvent
 * values can pass between them when one instance is bound.
 */
package com.pelratra.v2.ui.video_asset.order;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VodOrderFragment_MembersInjector implements MembersInjector<VodOrderFragment> {
  private final Provider<VideoAssetScreenEventsStream> vodEventsStreamProvider;

  public VodOrderFragment_MembersInjector(Provider<VideoAssetScreenEventsStream> vodEventsStreamProvider) {
    this.vodEventsStreamProvider = vodEventsStreamProvider;
  }

  public static MembersInjector<VodOrderFragment> create(Provider<VideoAssetScreenEventsStream> vodEventsStreamProvider) {
    return new VodOrderFragment_MembersInjector(vodEventsStreamProvider);
  }

  @Override
  public void injectMembers(VodOrderFragment instance) {
    injectVodEventsStream(instance, vodEventsStreamProvider.get());
  }

  public static void injectVodEventsStream(VodOrderFragment instance, VideoAssetScreenEventsStream vodEventsStream) {
    instance.vodEventsStream = vodEventsStream;
  }
}
