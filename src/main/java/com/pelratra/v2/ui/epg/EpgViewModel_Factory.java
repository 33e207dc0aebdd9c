/*
 * Builds EpgViewModel instances. get calls the no-argument constructor, then sets the repository
 * it takes from the Provider through the setter for the shared base view model. Each call returns
 * a new view model.
 */
package com.pelratra.v2.ui.epg;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgViewModel_Factory implements Factory<EpgViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public EpgViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EpgViewModel get() {
    EpgViewModel instance = newInstance();
    // The repository is set only after construction, so EpgViewModel's constructor cannot use it.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static EpgViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new EpgViewModel_Factory(repositoryProvider);
  }

  public static EpgViewModel newInstance() {
    return new EpgViewModel();
  }
}
