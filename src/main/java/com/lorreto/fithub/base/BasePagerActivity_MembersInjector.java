/*
 * Sets the mBriteDatabase field of a BasePagerActivity from a Provider when the activity is
 * injected, calling get() once per injection.
 */
package com.lorreto.fithub.base;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePagerActivity_MembersInjector implements MembersInjector<BasePagerActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  public BasePagerActivity_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider) {  
    assert mBriteDatabaseProvider != null;
    // The assertion guards construction only when Java assertions are enabled.
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
  }

  public static MembersInjector<BasePagerActivity> create(Provider<BriteDatabase> mBriteDatabaseProvider) {  
      return new BasePagerActivity_MembersInjector(mBriteDatabaseProvider);
  }

  @Override
  public void injectMembers(BasePagerActivity instance) {  
    if (instance == null) {
      // A null instance fails with this exception before the provider is asked.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
