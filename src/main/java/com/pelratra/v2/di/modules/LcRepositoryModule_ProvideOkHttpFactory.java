/*
 * Supplies the OkHttpClient made by LcRepositoryModule, the type the auth data source factory
 * takes from its client provider.
 */
package com.pelratra.v2.di.modules;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LcRepositoryModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final LcRepositoryModule module;

  public LcRepositoryModule_ProvideOkHttpFactory(LcRepositoryModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each get calls the module again, so clients are shared only if the module itself returns the
    // same one.
    return provideOkHttp(module);
  }

  public static LcRepositoryModule_ProvideOkHttpFactory create(LcRepositoryModule module) {
    return new LcRepositoryModule_ProvideOkHttpFactory(module);
  }

  public static OkHttpClient provideOkHttp(LcRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttp());
  }
}
