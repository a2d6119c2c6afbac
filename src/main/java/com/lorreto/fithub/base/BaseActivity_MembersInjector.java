/*
 * Sets a BaseActivity's BriteDatabase field from a Provider. Each injectMembers call uses a fresh
 * get() result, so whether instances are shared depends on the provider.
 */
package com.lorreto.fithub.base;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  public BaseActivity_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider) {  
    // Checked only when assertions are enabled.
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<BriteDatabase> mBriteDatabaseProvider) {  
    return new BaseActivity_MembersInjector(mBriteDatabaseProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {  
    // Rejects null explicitly; the static injectMBriteDatabase below skips this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMBriteDatabase(BaseActivity instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
