/*
 * Sets GoogleFitSyncManager's two injected fields, the database and the API client, from the
 * providers given at construction. injectMembers fills both at once, while each static inject
 * method sets a single field on its own.
 */
package com.lorreto.fithub.syncing;

import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleFitSyncManager_MembersInjector implements MembersInjector<GoogleFitSyncManager> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;
  private final Provider<FithubApi> mFithubApiProvider;

  public GoogleFitSyncManager_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
    // assert only runs when assertions are enabled, so a null provider can still be stored here
    // and fail later at get().
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<GoogleFitSyncManager> create(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
      return new GoogleFitSyncManager_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(GoogleFitSyncManager instance) {  
    // A null target is rejected before either field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances share one database depends on the
    // provider.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
    instance.mFithubApi = mFithubApiProvider.get();
  }

  public static void injectMBriteDatabase(GoogleFitSyncManager instance, Provider<BriteDatabase> mBriteDatabaseProvider) {  
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(GoogleFitSyncManager instance, Provider<FithubApi> mFithubApiProvider) {  
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
