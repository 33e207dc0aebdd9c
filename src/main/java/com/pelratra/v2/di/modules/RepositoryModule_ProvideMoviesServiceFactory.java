/*
 * Factory for MoviesService backed by one RepositoryModule instance; get() rereads the module's
 * provider each time and keeps nothing.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.repository.api.MoviesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideMoviesServiceFactory implements Factory<MoviesService> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideMoviesServiceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public MoviesService get() {
    return provideMoviesService(module);
  }

  public static RepositoryModule_ProvideMoviesServiceFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideMoviesServiceFactory(module);
  }

  /**
   * Static form usable without a factory; checkNotNullFromProvides turns a null service into a
   * NullPointerException.
   */
  public static MoviesService provideMoviesService(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoviesService());
  }
}
