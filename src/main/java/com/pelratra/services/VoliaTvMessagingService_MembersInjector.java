/*
 * Sets the eventStream field of an already created VoliaTvMessagingService. injectMembers fetches
 * a stream from the provider given at construction and passes it to the static injectEventStream,
 * which only writes the field.
 */
package com.pelratra.services;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoliaTvMessagingService_MembersInjector implements MembersInjector<VoliaTvMessagingService> {
  private final Provider<VideoAssetScreenEventsStream> eventStreamProvider;

  public VoliaTvMessagingService_MembersInjector(Provider<VideoAssetScreenEventsStream> eventStreamProvider) {
    this.eventStreamProvider = eventStreamProvider;
  }

  public static MembersInjector<VoliaTvMessagingService> create(Provider<VideoAssetScreenEventsStream> eventStreamProvider) {
    return new VoliaTvMessagingService_MembersInjector(eventStreamProvider);
  }

  @Override
  public void injectMembers(VoliaTvMessagingService instance) {
    // The provider is asked on every injection, so whether separate service instances share one
    // stream depends on that provider.
    injectEventStream(instance, eventStreamProvider.get());
  }

  public static void injectEventStream(VoliaTvMessagingService instance, VideoAssetScreenEventsStream eventStream) {
    instance.eventStream = eventStream;
  }
}
