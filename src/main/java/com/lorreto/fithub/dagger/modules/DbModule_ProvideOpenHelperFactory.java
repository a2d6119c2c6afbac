/*
 * get resolves the Application provider on each call and passes it to provideOpenHelper. A null
 * result throws instead of being returned.
 */
package com.lorreto.fithub.dagger.modules;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls DbModule.provideOpenHelper with what the graph provides, in the shape of Dagger's generated factories.
 */
public final class DbModule_ProvideOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final DbModule module;

  /**
   * Asked on each get, so the Application is resolved lazily.
   */
  private final Provider<Application> applicationProvider;

  public DbModule_ProvideOpenHelperFactory(DbModule module, Provider<Application> applicationProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideOpenHelper(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to the constructor.
   */
  public static Factory<SQLiteOpenHelper> create(DbModule module, Provider<Application> applicationProvider) {
    return new DbModule_ProvideOpenHelperFactory(module, applicationProvider);
  }
}
