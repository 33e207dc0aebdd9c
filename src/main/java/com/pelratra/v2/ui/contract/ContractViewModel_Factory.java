/*
 * Builds a ContractViewModel in two steps: newInstance calls the no-argument constructor, then get
 * injects a repository from the provider through BaseViewModel_MembersInjector. The repository
 * field is therefore set only after construction.
 */
package com.pelratra.v2.ui.contract;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContractViewModel_Factory implements Factory<ContractViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public ContractViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContractViewModel get() {
    ContractViewModel instance = newInstance();
    // While the constructor runs, this factory has not yet assigned the repository.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static ContractViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new ContractViewModel_Factory(repositoryProvider);
  }

  public static ContractViewModel newInstance() {
    return new ContractViewModel();
  }
}
