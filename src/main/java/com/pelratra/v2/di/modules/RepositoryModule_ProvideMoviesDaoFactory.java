/*
 * Factory for MoviesDao that asks the RepositoryModule instance it holds; every get() calls
 * provideMoviesDao again.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.repository.db.MoviesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideMoviesDaoFactory implements Factory<MoviesDao> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideMoviesDaoFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public MoviesDao get() {
    return provideMoviesDao(module);
  }

  public static RepositoryModule_ProvideMoviesDaoFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideMoviesDaoFactory(module);
  }

  /**
   * Static form needing no factory; a null from the module throws NullPointerException instead of
   * entering the graph.
   */
  public static MoviesDao provideMoviesDao(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoviesDao());
  }
}
