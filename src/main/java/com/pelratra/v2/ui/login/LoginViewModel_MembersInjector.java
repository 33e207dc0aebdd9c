/*
 * Fills in the repository of an existing LoginViewModel. injectMembers asks the stored provider
 * for a DataRepository on each call and hands it to BaseViewModel_MembersInjector.
 */
package com.pelratra.v2.ui.login;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.ui.common.BaseViewModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  public LoginViewModel_MembersInjector(Provider<DataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<DataRepository> repositoryProvider) {
    return new LoginViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    // The base view-model injector does the actual assignment, so this class holds no
    // field-setting logic of its own.
    BaseViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
  }
}
