/*
 * Sets a ProfileSettingsFragment's settings-changed events stream from a provider. injectMembers
 * gets a value each time it runs and writes it through the static method, which can also be called
 * on its own.
 */
package com.pelratra.v2.ui.profile;

import com.pelratra.v2.ui.profile.events.stream.SettingsChangedEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileSettingsFragment_MembersInjector implements MembersInjector<ProfileSettingsFragment> {
  private final Provider<SettingsChangedEventsStream> eventsStreamProvider;

  public ProfileSettingsFragment_MembersInjector(Provider<SettingsChangedEventsStream> eventsStreamProvider) {
    this.eventsStreamProvider = eventsStreamProvider;
  }

  public static MembersInjector<ProfileSettingsFragment> create(Provider<SettingsChangedEventsStream> eventsStreamProvider) {
    return new ProfileSettingsFragment_MembersInjector(eventsStreamProvider);
  }

  @Override
  public void injectMembers(ProfileSettingsFragment instance) {
    // The provider is asked once for each fragment injected.
    injectEventsStream(instance, eventsStreamProvider.get());
  }

  public static void injectEventsStream(ProfileSettingsFragment instance, SettingsChangedEventsStream eventsStream) {
    instance.eventsStream = eventsStream;
  }
}
