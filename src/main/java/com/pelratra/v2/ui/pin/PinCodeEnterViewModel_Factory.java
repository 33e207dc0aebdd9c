/*
 * Builds PinCodeEnterViewModel instances. get calls the no-argument constructor, then sets the
 * repository taken from the Provider through the setter for the shared base view model. Each call
 * returns a fresh view model.
 */
package com.pelratra.v2.ui.pin;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinCodeEnterViewModel_Factory implements Factory<PinCodeEnterViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public PinCodeEnterViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PinCodeEnterViewModel get() {
    PinCodeEnterViewModel instance = newInstance();
    // The repository is set after construction, so the PinCodeEnterViewModel constructor cannot
    // use it.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static PinCodeEnterViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new PinCodeEnterViewModel_Factory(repositoryProvider);
  }

  public static PinCodeEnterViewModel newInstance() {
    return new PinCodeEnterViewModel();
  }
}
