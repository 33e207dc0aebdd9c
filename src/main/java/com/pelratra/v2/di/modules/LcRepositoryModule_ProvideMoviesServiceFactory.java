/*
 * Supplies the MoviesService from LcRepositoryModule; get and the static provideMoviesService both
 * end in the same module call.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.repository.api.MoviesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LcRepositoryModule_ProvideMoviesServiceFactory implements Factory<MoviesService> {
  private final LcRepositoryModule module;

  public LcRepositoryModule_ProvideMoviesServiceFactory(LcRepositoryModule module) {
    this.module = module;
  }

  @Override
  public MoviesService get() {
    // Nothing is cached here, so each get asks the module anew.
    return provideMoviesService(module);
  }

  public static LcRepositoryModule_ProvideMoviesServiceFactory create(LcRepositoryModule module) {
    return new LcRepositoryModule_ProvideMoviesServiceFactory(module);
  }

  public static MoviesService provideMoviesService(LcRepositoryModule instance) {
    // checkNotNullFromProvides turns a null service into an exception at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideMoviesService());
  }
}
