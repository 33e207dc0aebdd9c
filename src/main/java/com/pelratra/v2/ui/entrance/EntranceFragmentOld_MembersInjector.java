/*
 * Sets an EntranceFragmentOld's viewModelFactory field: injectMembers takes one
 * ViewModelProvider.Factory from the stored provider and passes it to the static
 * injectViewModelFactory. ContractFragment_MembersInjector and EntranceFragment_MembersInjector
 * follow the same two steps for their fragments.
 */
package com.pelratra.v2.ui.entrance;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceFragmentOld_MembersInjector implements MembersInjector<EntranceFragmentOld> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EntranceFragmentOld_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EntranceFragmentOld> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EntranceFragmentOld_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EntranceFragmentOld instance) {
    // Calling injectMembers again takes a fresh value from the provider and overwrites the field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EntranceFragmentOld instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
