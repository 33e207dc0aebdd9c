/*
 * Builds SearchViewModel: a no-argument constructor followed by
 * BaseViewModel_MembersInjector.injectRepository with a DataRepository from the provider. The
 * provider is consulted on each get call, and newInstance by itself returns a view model whose
 * repository has not been set.
 */
package com.pelratra.v2.ui.search;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public SearchViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    SearchViewModel instance = newInstance();
    // The repository is injected into a field after construction, so the constructor cannot rely
    // on it.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static SearchViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new SearchViewModel_Factory(repositoryProvider);
  }

  public static SearchViewModel newInstance() {
    return new SearchViewModel();
  }
}
