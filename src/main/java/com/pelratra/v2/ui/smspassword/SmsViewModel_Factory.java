/*
 * Builds SmsViewModel: get calls the no-argument constructor, then hands the new instance and a
 * DataRepository from the provider to BaseViewModel_MembersInjector.injectRepository. The
 * repository arrives only after construction, so the view model's constructor cannot use it, and
 * newInstance alone leaves it unset.
 */
package com.pelratra.v2.ui.smspassword;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsViewModel_Factory implements Factory<SmsViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public SmsViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SmsViewModel get() {
    SmsViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static SmsViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new SmsViewModel_Factory(repositoryProvider);
  }

  public static SmsViewModel newInstance() {
    return new SmsViewModel();
  }
}
