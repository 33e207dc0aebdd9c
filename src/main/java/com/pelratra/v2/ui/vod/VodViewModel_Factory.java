/*
 * Builds a VodViewModel with its no-argument constructor, then sets its repository through the
 * base view model's injector, so each get() returns a new instance.
 */
package com.pelratra.v2.ui.vod;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VodViewModel_Factory implements Factory<VodViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public VodViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VodViewModel get() {
    VodViewModel instance = newInstance();
    // The repository arrives after construction, so the constructor cannot use it.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static VodViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new VodViewModel_Factory(repositoryProvider);
  }

  public static VodViewModel newInstance() {
    return new VodViewModel();
  }
}
