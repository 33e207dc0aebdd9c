/*
 * Builds MainViewModel instances. get calls the no-argument constructor, then sets the repository
 * taken from the Provider through the setter for the shared base view model. Every call returns a
 * new view model.
 */
package com.pelratra.v2.ui.main;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public MainViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainViewModel get() {
    MainViewModel instance = newInstance();
    // The repository is set after construction, so it is not yet available inside MainViewModel's
    // constructor.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static MainViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new MainViewModel_Factory(repositoryProvider);
  }

  public static MainViewModel newInstance() {
    return new MainViewModel();
  }
}
