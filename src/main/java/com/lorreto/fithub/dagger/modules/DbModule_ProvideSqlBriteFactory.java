/*
 * get calls provideSqlBrite on every call and rejects null. The factory has no inputs besides the
 * module.
 */
package com.lorreto.fithub.dagger.modules;

import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls DbModule.provideSqlBrite with what the graph provides, in the shape of Dagger's generated factories.
 */
public final class DbModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
  private final DbModule module;

  public DbModule_ProvideSqlBriteFactory(DbModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SqlBrite get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SqlBrite> create(DbModule module) {
    return new DbModule_ProvideSqlBriteFactory(module);
  }
}
