/*
 * Creates RecoveryViewModel instances with the no-argument constructor and then sets the
 * repository through BaseViewModel_MembersInjector. The repository is therefore filled in after
 * construction, not passed to the constructor.
 */
package com.pelratra.v2.ui.recovery;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecoveryViewModel_Factory implements Factory<RecoveryViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public RecoveryViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecoveryViewModel get() {
    RecoveryViewModel instance = newInstance();
    // A new repository value is asked for on every get(), after the object already exists.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static RecoveryViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new RecoveryViewModel_Factory(repositoryProvider);
  }

  public static RecoveryViewModel newInstance() {
    return new RecoveryViewModel();
  }
}
