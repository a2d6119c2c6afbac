/*
 * get asks the converter provider, then the client provider, and hands both to
 * provideFithubRestAdapter. A null result throws instead of being returned. Nothing is cached in
 * this class.
 */
package com.lorreto.fithub.dagger.modules;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls HttpClientModule.provideFithubRestAdapter with what the graph provides, in the shape of Dagger's generated factories.
 */
public final class HttpClientModule_ProvideFithubRestAdapterFactory implements Factory<Retrofit> {
  /**
   * The module whose provideFithubRestAdapter builds the Retrofit.
   */
  private final HttpClientModule module;

  /**
   * Resolved lazily on each get, before the client provider.
   */
  private final Provider<MoshiConverterFactory> converterFactoryProvider;

  /**
   * Resolved lazily on each get, after the converter provider.
   */
  private final Provider<OkHttpClient> clientProvider;

  public HttpClientModule_ProvideFithubRestAdapterFactory(HttpClientModule module, Provider<MoshiConverterFactory> converterFactoryProvider, Provider<OkHttpClient> clientProvider) {
    // These checks run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideFithubRestAdapter(converterFactoryProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to the constructor.
   */
  public static Factory<Retrofit> create(HttpClientModule module, Provider<MoshiConverterFactory> converterFactoryProvider, Provider<OkHttpClient> clientProvider) {
    return new HttpClientModule_ProvideFithubRestAdapterFactory(module, converterFactoryProvider, clientProvider);
  }
}
