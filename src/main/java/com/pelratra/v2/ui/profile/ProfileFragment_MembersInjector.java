/*
 * Sets the two injected fields of a ProfileFragment, the ViewModel factory and the
 * settings-changed events stream, from providers. injectMembers asks each provider for a value
 * when it is called, factory first, and writes each value through a static inject method. Those
 * methods can also be called on their own to set a single field.
 */
package com.pelratra.v2.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.v2.ui.profile.events.stream.SettingsChangedEventsStream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * Read on every injectMembers call, so each fragment gets whatever the provider returns at that
   * moment.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SettingsChangedEventsStream> settingsChangedEventsStreamProvider;

  public ProfileFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<SettingsChangedEventsStream> settingsChangedEventsStreamProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.settingsChangedEventsStreamProvider = settingsChangedEventsStreamProvider;
  }

  /**
   * Static creation point that does the same as calling the constructor.
   */
  public static MembersInjector<ProfileFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<SettingsChangedEventsStream> settingsChangedEventsStreamProvider) {
    return new ProfileFragment_MembersInjector(viewModelFactoryProvider, settingsChangedEventsStreamProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSettingsChangedEventsStream(instance, settingsChangedEventsStreamProvider.get());
  }

  public static void injectViewModelFactory(ProfileFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field must be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSettingsChangedEventsStream(ProfileFragment instance, SettingsChangedEventsStream settingsChangedEventsStream) {
    instance.settingsChangedEventsStream = settingsChangedEventsStream;
  }
}
