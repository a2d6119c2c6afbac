/*
 * Fills the two injected fields of SyncManager, its database and its server API, by calling get on
 * the provider held for each field; injectMembers sets both at once, while the static methods set
 * one field each.
 */
package com.lorreto.fithub.syncing;

import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncManager_MembersInjector implements MembersInjector<SyncManager> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  private final Provider<FithubApi> mFithubApiProvider;

  public SyncManager_MembersInjector(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at get.
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<SyncManager> create(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {
    return new SyncManager_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(SyncManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's get is called on every injection, so whether SyncManagers share one database
    // depends on that provider.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
    instance.mFithubApi = mFithubApiProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check on instance.
   */
  public static void injectMBriteDatabase(
      SyncManager instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(
      SyncManager instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
