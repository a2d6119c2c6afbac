/*
 * get resolves the Retrofit provider on each call and passes it to provideFithubApi. A null result
 * throws instead of being returned, so a new proxy comes back each time.
 */
package com.lorreto.fithub.dagger.modules;

import com.lorreto.fithub.data.api.FithubApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls HttpClientModule.provideFithubApi with what the graph provides, in the shape of Dagger's generated factories.
 */
public final class HttpClientModule_ProvideFithubApiFactory implements Factory<FithubApi> {
  private final HttpClientModule module;

  /**
   * Asked on each get, not at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public HttpClientModule_ProvideFithubApiFactory(HttpClientModule module, Provider<Retrofit> retrofitProvider) {
    // The asserts check the arguments only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FithubApi get() {
    // A null FithubApi from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFithubApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to the constructor.
   */
  public static Factory<FithubApi> create(HttpClientModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpClientModule_ProvideFithubApiFactory(module, retrofitProvider);
  }
}
