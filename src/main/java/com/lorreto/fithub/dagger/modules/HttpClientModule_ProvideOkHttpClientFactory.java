/*
 * Adapts HttpClientModule's client method to Dagger's Factory interface. Each get call reads the
 * Application from its provider and calls the module again, and the factory keeps no client of its
 * own.
 */
package com.lorreto.fithub.dagger.modules;

import android.app.Application;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls HttpClientModule.provideOkHttpClient with what the graph provides, in the shape of Dagger's generated factories.
 */
public final class HttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule module;

  private final Provider<Application> applicationProvider;

  public HttpClientModule_ProvideOkHttpClientFactory(HttpClientModule module, Provider<Application> applicationProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails at
    // the first get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null from the module throws a NullPointerException with this message here, before it can
    // reach an injected field.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(HttpClientModule module, Provider<Application> applicationProvider) {
    return new HttpClientModule_ProvideOkHttpClientFactory(module, applicationProvider);
  }
}
