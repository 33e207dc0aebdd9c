/*
 * Builds SubscribesViewModel for Dagger by constructing it with no arguments and then passing it,
 * with a DataRepository from the provider, to BaseViewModel_MembersInjector.injectRepository.
 * Because injection follows construction, the repository is absent during the constructor. get
 * returns a fully set-up instance; newInstance does not.
 */
package com.pelratra.v2.ui.subscribes;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribesViewModel_Factory implements Factory<SubscribesViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public SubscribesViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubscribesViewModel get() {
    SubscribesViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static SubscribesViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new SubscribesViewModel_Factory(repositoryProvider);
  }

  public static SubscribesViewModel newInstance() {
    return new SubscribesViewModel();
  }
}
