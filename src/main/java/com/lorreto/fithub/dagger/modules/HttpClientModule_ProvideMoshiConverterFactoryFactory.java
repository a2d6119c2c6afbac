/*
 * get calls provideMoshiConverterFactory on each call and rejects null. The module is the only
 * input.
 */
package com.lorreto.fithub.dagger.modules;

import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls HttpClientModule.provideMoshiConverterFactory with what the graph provides, in the shape of Dagger's generated factories.
 */
public final class HttpClientModule_ProvideMoshiConverterFactoryFactory implements Factory<MoshiConverterFactory> {
  private final HttpClientModule module;

  public HttpClientModule_ProvideMoshiConverterFactoryFactory(HttpClientModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public MoshiConverterFactory get() {
    // A null converter factory throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMoshiConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to the constructor.
   */
  public static Factory<MoshiConverterFactory> create(HttpClientModule module) {
    return new HttpClientModule_ProvideMoshiConverterFactoryFactory(module);
  }
}
