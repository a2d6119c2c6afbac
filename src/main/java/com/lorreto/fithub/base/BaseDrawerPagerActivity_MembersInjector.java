/*
 * Injects a BaseDrawerPagerActivity with the same two fields the drawer injector sets, the
 * BriteDatabase and the API client, calling each Provider's get() on every injectMembers call.
 */
package com.lorreto.fithub.base;

import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDrawerPagerActivity_MembersInjector implements MembersInjector<BaseDrawerPagerActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;
  private final Provider<FithubApi> mFithubApiProvider;

  public BaseDrawerPagerActivity_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {  
    // These asserts guard construction only when assertions are enabled; otherwise a null provider
    // fails at its first get().
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<BaseDrawerPagerActivity> create(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
    return new BaseDrawerPagerActivity_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(BaseDrawerPagerActivity instance) {  
    if (instance == null) {
      // Throws before touching any field, leaving the instance unchanged.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The database is set before the API client, in the same order as the drawer injector.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
