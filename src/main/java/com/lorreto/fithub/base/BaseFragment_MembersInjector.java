/*
 * Fills the mBriteDatabase field of a BaseFragment from a Provider. Each injection calls get()
 * once, so whether fragments share a database depends on how the provider is bound.
 */
package com.lorreto.fithub.base;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  public BaseFragment_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider) {  
    // Checked only when Java assertions are enabled.
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<BriteDatabase> mBriteDatabaseProvider) {  
      return new BaseFragment_MembersInjector(mBriteDatabaseProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {  
    if (instance == null) {
      // A null instance is rejected before any field is written.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMBriteDatabase(BaseFragment instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    // Sets the same field as injectMembers but with no null check on the instance.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
