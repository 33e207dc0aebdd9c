/*
 * Creates ProfileParentalControlViewModel instances with the no-argument constructor and then sets
 * the repository through BaseViewModel_MembersInjector. The repository is therefore filled in
 * after construction, not passed to the constructor.
 */
package com.pelratra.v2.ui.profile;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileParentalControlViewModel_Factory implements Factory<ProfileParentalControlViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public ProfileParentalControlViewModel_Factory(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileParentalControlViewModel get() {
    ProfileParentalControlViewModel instance = newInstance();
    // Injection happens after construction, so the constructor cannot use the repository.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static ProfileParentalControlViewModel_Factory create(Provider<DataRepository> repositoryProvider) {
    return new ProfileParentalControlViewModel_Factory(repositoryProvider);
  }

  /**
   * Returns an object whose repository has not been set yet.
   */
  public static ProfileParentalControlViewModel newInstance() {
    return new ProfileParentalControlViewModel();
  }
}
