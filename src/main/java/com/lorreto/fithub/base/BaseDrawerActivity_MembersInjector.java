/*
 * Injects a BaseDrawerActivity's two fields, the BriteDatabase declared in BaseActivity and its
 * own API client, each taken from its Provider at injection time. The static injectMFithubApi sets
 * only the API client, for callers that need just that field.
 */
package com.lorreto.fithub.base;

import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDrawerActivity_MembersInjector implements MembersInjector<BaseDrawerActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;
  private final Provider<FithubApi> mFithubApiProvider;

  public BaseDrawerActivity_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {  
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<BaseDrawerActivity> create(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
    return new BaseDrawerActivity_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(BaseDrawerActivity instance) {  
    if (instance == null) {
      // A null instance fails before either field is set, so no partial injection occurs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Sets the superclass field too, so this injector covers everything
    // BaseActivity_MembersInjector would set.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
    instance.mFithubApi = mFithubApiProvider.get();
  }

  public static void injectMFithubApi(BaseDrawerActivity instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
