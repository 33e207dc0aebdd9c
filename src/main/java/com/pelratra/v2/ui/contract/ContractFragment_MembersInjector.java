/*
 * Fills a ContractFragment's viewModelFactory field: the instance built by create keeps a provider
 * of ViewModelProvider.Factory. Each injectMembers call fetches one factory and hands it to the
 * static injectViewModelFactory, which does the plain field assignment.
 */
package com.pelratra.v2.ui.contract;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContractFragment_MembersInjector implements MembersInjector<ContractFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ContractFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ContractFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ContractFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ContractFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without a provider.
   */
  public static void injectViewModelFactory(ContractFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
