/*
 * Gives a BaseViewModel its DataRepository: injectMembers takes one repository from the provider
 * per call and stores it through the static injectRepository. ContractViewModel_Factory and
 * EntranceViewModel_Factory also call injectRepository directly, right after constructing their
 * view models.
 */
package com.pelratra.v2.ui.common;

import com.pelratra.v2.repository.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public BaseViewModel_MembersInjector(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BaseViewModel> create(Provider<DataRepository> repositoryProvider) {
    return new BaseViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(BaseViewModel instance, DataRepository repository) {
    instance.repository = repository;
  }
}
