/*
 * Injects an EntranceFragment's view-model factory: the provider given to create is kept in a
 * final field, and each injectMembers call resolves it. The result is stored through the static
 * injectViewModelFactory, which dereferences the instance directly, so a null fragment throws.
 */
package com.pelratra.v2.ui.entrance;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceFragment_MembersInjector implements MembersInjector<EntranceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EntranceFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EntranceFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EntranceFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EntranceFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EntranceFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
