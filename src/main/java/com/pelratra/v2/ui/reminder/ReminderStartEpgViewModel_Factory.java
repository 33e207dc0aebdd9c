/*
 * Builds ReminderStartEpgViewModel in two steps: the no-argument constructor, then
 * BaseViewModel_MembersInjector.injectRepository with a DataRepository from the provider. The
 * repository is therefore unset while the constructor runs and is in place only once get returns.
 * newInstance alone yields a view model without it.
 */
package com.pelratra.v2.ui.reminder;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderStartEpgViewModel_Factory implements Factory<ReminderStartEpgViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public ReminderStartEpgViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReminderStartEpgViewModel get() {
    ReminderStartEpgViewModel instance = newInstance();
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static ReminderStartEpgViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new ReminderStartEpgViewModel_Factory(repositoryProvider);
  }

  public static ReminderStartEpgViewModel newInstance() {
    return new ReminderStartEpgViewModel();
  }
}
