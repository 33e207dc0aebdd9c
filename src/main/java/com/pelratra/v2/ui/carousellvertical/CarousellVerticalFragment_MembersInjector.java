/*
 * Sets a CarousellVerticalFragment's eventsStream field: create wraps the given provider, and
 * injectMembers passes a VideoAssetScreenEventsStream from it to the static injectEventsStream,
 * which callers holding a stream can use without a provider.
 */
package com.pelratra.v2.ui.carousellvertical;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarousellVerticalFragment_MembersInjector implements MembersInjector<CarousellVerticalFragment> {
  private final Provider<VideoAssetScreenEventsStream> eventsStreamProvider;

  public CarousellVerticalFragment_MembersInjector(Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    this.eventsStreamProvider = eventsStreamProvider;
  }

  public static MembersInjector<CarousellVerticalFragment> create(Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    return new CarousellVerticalFragment_MembersInjector(eventsStreamProvider);
  }

  @Override
  public void injectMembers(CarousellVerticalFragment instance) {
    // The provider is asked again on every call, so whether fragments share one stream depends on
    // how the provider is bound.
    injectEventsStream(instance, eventsStreamProvider.get());
  }

  public static void injectEventsStream(CarousellVerticalFragment instance, VideoAssetScreenEventsStream eventsStream) {
    instance.eventsStream = eventsStream;
  }
}
