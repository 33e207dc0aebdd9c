/*
 * Produces EntranceViewModel objects: get constructs one through newInstance with the no-argument
 * constructor, then assigns a repository from the provider through
 * BaseViewModel_MembersInjector.injectRepository before returning it. newInstance alone returns a
 * view model whose repository this class has not set.
 */
package com.pelratra.v2.ui.entrance;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntranceViewModel_Factory implements Factory<EntranceViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public EntranceViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EntranceViewModel get() {
    EntranceViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static EntranceViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new EntranceViewModel_Factory(repositoryProvider);
  }

  public static EntranceViewModel newInstance() {
    return new EntranceViewModel();
  }
}
