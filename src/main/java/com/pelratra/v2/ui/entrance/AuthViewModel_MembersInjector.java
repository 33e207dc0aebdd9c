/*
 * Supplies an AuthViewModel with its AuthRemoteDataSource: create wraps the provider,
 * injectMembers pulls one data source from it on each call, and the static
 * injectAuthRemoteDataSource writes it into the view model's field.
 */
package com.pelratra.v2.ui.entrance;

import com.pelratra.v2.repository.lifecell.AuthRemoteDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthViewModel_MembersInjector implements MembersInjector<AuthViewModel> {
  private final Provider<AuthRemoteDataSource> authRemoteDataSourceProvider;

  public AuthViewModel_MembersInjector(Provider<AuthRemoteDataSource> authRemoteDataSourceProvider) {
    this.authRemoteDataSourceProvider = authRemoteDataSourceProvider;
  }

  public static MembersInjector<AuthViewModel> create(Provider<AuthRemoteDataSource> authRemoteDataSourceProvider) {
    return new AuthViewModel_MembersInjector(authRemoteDataSourceProvider);
  }

  @Override
  public void injectMembers(AuthViewModel instance) {
    // Each call asks the provider again, so injecting the same view model twice can replace its
    // data source with a different instance.
    injectAuthRemoteDataSource(instance, authRemoteDataSourceProvider.get());
  }

  public static void injectAuthRemoteDataSource(AuthViewModel instance, AuthRemoteDataSource authRemoteDataSource) {
    instance.authRemoteDataSource = authRemoteDataSource;
  }
}
