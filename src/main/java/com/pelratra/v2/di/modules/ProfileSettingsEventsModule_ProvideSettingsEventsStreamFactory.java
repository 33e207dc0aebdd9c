/*
 * Factory for SettingsChangedEventsStream: get() forwards to the module's static provider, and
 * checkNotNullFromProvides throws NullPointerException if the provider ever returns null.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.profile.events.stream.SettingsChangedEventsStream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileSettingsEventsModule_ProvideSettingsEventsStreamFactory implements Factory<SettingsChangedEventsStream> {
  @Override
  public SettingsChangedEventsStream get() {
    // Each call builds a new stream; this factory keeps none of them.
    return provideSettingsEventsStream();
  }

  public static ProfileSettingsEventsModule_ProvideSettingsEventsStreamFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsChangedEventsStream provideSettingsEventsStream() {
    return Preconditions.checkNotNullFromProvides(ProfileSettingsEventsModule.provideSettingsEventsStream());
  }

  /**
   * Holds the one stateless factory instance, created when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final ProfileSettingsEventsModule_ProvideSettingsEventsStreamFactory INSTANCE = new ProfileSettingsEventsModule_ProvideSettingsEventsStreamFactory();
  }
}
