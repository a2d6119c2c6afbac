/*
 * get calls the module anew on every call and rejects a null result. No instance is cached here.
 */
package com.lorreto.fithub.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls ApplicationModule.providesApplication with what the graph provides, in the shape of Dagger's generated factories.
 */
public final class ApplicationModule_ProvidesApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationFactory(ApplicationModule module) {
    // Java asserts run only when assertions are enabled; otherwise a null module shows up at the
    // first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    // checkNotNull throws NullPointerException with this message when providesApplication returns
    // null.
    return Preconditions.checkNotNull(
        module.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to the constructor.
   */
  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationFactory(module);
  }
}
