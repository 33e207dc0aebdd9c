/*
 * Sets the one injected field of a PinCodeEnterDialogFragment, its ViewModel factory. create wraps
 * a Provider for it. injectMembers fetches a value from that Provider and passes it to the static
 * setter, which assigns the field directly.
 */
package com.pelratra.v2.ui.pin;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinCodeEnterDialogFragment_MembersInjector implements MembersInjector<PinCodeEnterDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PinCodeEnterDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PinCodeEnterDialogFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PinCodeEnterDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * A value is fetched on each call, so every dialog gets whatever the Provider returns at that
   * moment.
   */
  @Override
  public void injectMembers(PinCodeEnterDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PinCodeEnterDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
