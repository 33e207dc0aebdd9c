/*
 * Injects an SmsFragment by writing a ViewModelProvider.Factory into its viewModelFactory field.
 * injectMembers asks the provider for the factory when called and delegates to the static
 * injectViewModelFactory. That method assigns the field directly, so the field must be non-private
 * within the package.
 */
package com.pelratra.v2.ui.smspassword;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsFragment_MembersInjector implements MembersInjector<SmsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SmsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SmsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SmsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SmsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SmsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
