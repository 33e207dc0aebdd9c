/*
 * Builds the AuthRemoteDataSource by passing an OkHttpClient to the module's
 * provideAuthRemoteDataSource. The module is fixed at construction, but the client is fetched from
 * its provider on each get, so every data source is built with whatever client that provider
 * returns at that call.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.repository.lifecell.AuthRemoteDataSource;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LcRepositoryModule_ProvideAuthRemoteDataSourceFactory implements Factory<AuthRemoteDataSource> {
  private final LcRepositoryModule module;

  private final Provider<OkHttpClient> okProvider;

  public LcRepositoryModule_ProvideAuthRemoteDataSourceFactory(LcRepositoryModule module, Provider<OkHttpClient> okProvider) {
    this.module = module;
    this.okProvider = okProvider;
  }

  @Override
  public AuthRemoteDataSource get() {
    return provideAuthRemoteDataSource(module, okProvider.get());
  }

  public static LcRepositoryModule_ProvideAuthRemoteDataSourceFactory create(LcRepositoryModule module, Provider<OkHttpClient> okProvider) {
    return new LcRepositoryModule_ProvideAuthRemoteDataSourceFactory(module, okProvider);
  }

  public static AuthRemoteDataSource provideAuthRemoteDataSource(LcRepositoryModule instance, OkHttpClient ok) {
    // If the module returns null, checkNotNullFromProvides throws here instead of handing null to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRemoteDataSource(ok));
  }
}
