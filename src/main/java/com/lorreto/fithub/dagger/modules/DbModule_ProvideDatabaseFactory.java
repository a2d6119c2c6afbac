/*
 * get first asks the SqlBrite provider, then the open helper provider, passes both to the module
 * and returns the wrapped database. Nothing is cached, so each get calls provideDatabase again.
 */
package com.lorreto.fithub.dagger.modules;

import android.database.sqlite.SQLiteOpenHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls DbModule.provideDatabase with what the graph provides, in the shape of Dagger's generated factories.
 */
public final class DbModule_ProvideDatabaseFactory implements Factory<BriteDatabase> {
  /**
   * The module instance whose provideDatabase is called.
   */
  private final DbModule module;

  /**
   * Resolved on each get, not at construction, so the SqlBrite is fetched lazily.
   */
  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<SQLiteOpenHelper> helperProvider;

  public DbModule_ProvideDatabaseFactory(DbModule module, Provider<SqlBrite> sqlBriteProvider, Provider<SQLiteOpenHelper> helperProvider) {
    // The asserts check the arguments only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert sqlBriteProvider != null;
    this.sqlBriteProvider = sqlBriteProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public BriteDatabase get() {
    // A null from provideDatabase throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideDatabase(sqlBriteProvider.get(), helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to the constructor.
   */
  public static Factory<BriteDatabase> create(DbModule module, Provider<SqlBrite> sqlBriteProvider, Provider<SQLiteOpenHelper> helperProvider) {
    return new DbModule_ProvideDatabaseFactory(module, sqlBriteProvider, helperProvider);
  }
}
