/*
 * Sets a ProfileParentalControlFragment's ViewModel factory from a provider. injectMembers asks
 * the provider each time and writes the result through the static method, which can also be called
 * on its own.
 */
package com.pelratra.v2.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileParentalControlFragment_MembersInjector implements MembersInjector<ProfileParentalControlFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProfileParentalControlFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileParentalControlFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProfileParentalControlFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileParentalControlFragment instance) {
    // A new get() runs for each fragment injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ProfileParentalControlFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
