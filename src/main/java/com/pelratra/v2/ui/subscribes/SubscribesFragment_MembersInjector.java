/*
 * Injects a SubscribesFragment with a ViewModelProvider.Factory from Dagger, set on
 * viewModelFactory. The provider is not read when the injector is built, only inside
 * injectMembers, so each injection asks it again. injectViewModelFactory assigns the field
 * directly and so depends on it being accessible from this package.
 */
package com.pelratra.v2.ui.subscribes;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscribesFragment_MembersInjector implements MembersInjector<SubscribesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SubscribesFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SubscribesFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SubscribesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubscribesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SubscribesFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
