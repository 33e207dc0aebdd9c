/*
 * Injects a RegistrationFragment by setting its viewModel field to a RegistrationViewModel taken
 * from a Dagger provider. Unlike the other fragment injectors here, it hands over the view model
 * itself rather than a ViewModelProvider.Factory.
 */
package com.pelratra.v2.ui.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationFragment_MembersInjector implements MembersInjector<RegistrationFragment> {
  private final Provider<RegistrationViewModel> viewModelProvider;

  public RegistrationFragment_MembersInjector(Provider<RegistrationViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RegistrationFragment> create(Provider<RegistrationViewModel> viewModelProvider) {
    return new RegistrationFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RegistrationFragment instance) {
    // The provider is asked at injection time, once for each injectMembers call.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(RegistrationFragment instance, RegistrationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
