/*
 * Builds Reminder5MinutesEpgViewModel for Dagger: get constructs it with no arguments and then
 * sets its repository through BaseViewModel_MembersInjector.injectRepository.
 */
package com.pelratra.v2.ui.reminder.reminder5minutes;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Reminder5MinutesEpgViewModel_Factory implements Factory<Reminder5MinutesEpgViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public Reminder5MinutesEpgViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Reminder5MinutesEpgViewModel get() {
    Reminder5MinutesEpgViewModel instance = newInstance();
    // This runs after the constructor, so the view model's constructor and initializers cannot use
    // the repository; it is set only just before get hands the instance back.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static Reminder5MinutesEpgViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new Reminder5MinutesEpgViewModel_Factory(repositoryProvider);
  }

  public static Reminder5MinutesEpgViewModel newInstance() {
    return new Reminder5MinutesEpgViewModel();
  }
}
