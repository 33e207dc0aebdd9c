/*
 * Gives out the MoviesDao that LcRepositoryModule returns, needing nothing but the module
 * instance.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.repository.db.MoviesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LcRepositoryModule_ProvideMoviesDaoFactory implements Factory<MoviesDao> {
  private final LcRepositoryModule module;

  public LcRepositoryModule_ProvideMoviesDaoFactory(LcRepositoryModule module) {
    this.module = module;
  }

  @Override
  public MoviesDao get() {
    // The module is asked again on every get, so any sharing of one DAO is decided inside the
    // module.
    return provideMoviesDao(module);
  }

  public static LcRepositoryModule_ProvideMoviesDaoFactory create(LcRepositoryModule module) {
    return new LcRepositoryModule_ProvideMoviesDaoFactory(module);
  }

  public static MoviesDao provideMoviesDao(LcRepositoryModule instance) {
    // A null DAO from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideMoviesDao());
  }
}
