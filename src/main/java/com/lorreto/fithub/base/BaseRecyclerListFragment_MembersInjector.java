/*
 * Fills the inherited mBriteDatabase field of a BaseRecyclerListFragment from a Provider, the same
 * way as for BaseFragment.
 */
package com.lorreto.fithub.base;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRecyclerListFragment_MembersInjector implements MembersInjector<BaseRecyclerListFragment> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  public BaseRecyclerListFragment_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider) {  
    assert mBriteDatabaseProvider != null;
    // The assertion has effect only when Java assertions are enabled.
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
  }

  public static MembersInjector<BaseRecyclerListFragment> create(Provider<BriteDatabase> mBriteDatabaseProvider) {  
      return new BaseRecyclerListFragment_MembersInjector(mBriteDatabaseProvider);
  }

  @Override
  public void injectMembers(BaseRecyclerListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches a database from the provider and sets the field declared in BaseFragment.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
