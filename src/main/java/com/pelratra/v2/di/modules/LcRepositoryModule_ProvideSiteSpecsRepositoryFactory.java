/*
 * Builds the DataRepository by passing a MoviesService and a MoviesDao to the module's
 * provideSiteSpecsRepository. The module is fixed at construction and both inputs come from
 * providers, so building a repository needs a service and a DAO at that moment.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.repository.DataRepository;
import com.pelratra.v2.repository.api.MoviesService;
import com.pelratra.v2.repository.db.MoviesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LcRepositoryModule_ProvideSiteSpecsRepositoryFactory implements Factory<DataRepository> {
  private final LcRepositoryModule module;

  private final Provider<MoviesService> apiProvider;

  private final Provider<MoviesDao> moviesDaoProvider;

  public LcRepositoryModule_ProvideSiteSpecsRepositoryFactory(LcRepositoryModule module, Provider<MoviesService> apiProvider, Provider<MoviesDao> moviesDaoProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.moviesDaoProvider = moviesDaoProvider;
  }

  @Override
  public DataRepository get() {
    // Both providers are asked on every get, the service first and then the DAO; the module call
    // decides whether a new repository comes back.
    return provideSiteSpecsRepository(module, apiProvider.get(), moviesDaoProvider.get());
  }

  public static LcRepositoryModule_ProvideSiteSpecsRepositoryFactory create(LcRepositoryModule module, Provider<MoviesService> apiProvider, Provider<MoviesDao> moviesDaoProvider) {
    return new LcRepositoryModule_ProvideSiteSpecsRepositoryFactory(module, apiProvider, moviesDaoProvider);
  }

  public static DataRepository provideSiteSpecsRepository(LcRepositoryModule instance, MoviesService api, MoviesDao moviesDao) {
    // A null repository from the module throws here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSiteSpecsRepository(api, moviesDao));
  }
}
