/*
 * Sets a ProfileWebViewFragment's events stream, of the video asset screen's stream type, from a
 * provider. injectMembers gets the value and writes it through the static method, which can also
 * be called on its own.
 */
package com.pelratra.v2.ui.profile;

import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileWebViewFragment_MembersInjector implements MembersInjector<ProfileWebViewFragment> {
  private final Provider<VideoAssetScreenEventsStream> eventsStreamProvider;

  public ProfileWebViewFragment_MembersInjector(Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    this.eventsStreamProvider = eventsStreamProvider;
  }

  public static MembersInjector<ProfileWebViewFragment> create(Provider<VideoAssetScreenEventsStream> eventsStreamProvider) {
    return new ProfileWebViewFragment_MembersInjector(eventsStreamProvider);
  }

  @Override
  public void injectMembers(ProfileWebViewFragment instance) {
    injectEventsStream(instance, eventsStreamProvider.get());
  }

  public static void injectEventsStream(ProfileWebViewFragment instance, VideoAssetScreenEventsStream eventsStream) {
    // Writes the field directly, so the field must be visible from this package.
    instance.eventsStream = eventsStream;
  }
}
