/*
 * Builds FavoritesViewModel instances. get calls the no-argument constructor, then sets the
 * repository from the Provider through the setter for the shared base view model. Each call yields
 * a new view model.
 */
package com.pelratra.v2.ui.main.favorites;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public FavoritesViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FavoritesViewModel get() {
    FavoritesViewModel instance = newInstance();
    // The repository is assigned only after construction, so FavoritesViewModel's constructor
    // cannot rely on it.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static FavoritesViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new FavoritesViewModel_Factory(repositoryProvider);
  }

  public static FavoritesViewModel newInstance() {
    return new FavoritesViewModel();
  }
}
