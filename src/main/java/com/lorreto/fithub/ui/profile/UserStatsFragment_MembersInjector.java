/*
 * Dagger members injector for UserStatsFragment that holds one provider per injected dependency
 * and fills the fragment's fields from them. injectMembers first passes the database provider to
 * BaseFragment's injector, then sets this class's mBriteDatabase and mFithubApi. The static
 * helpers each set one field on their own.
 */
package com.lorreto.fithub.ui.profile;

import com.lorreto.fithub.base.BaseFragment_MembersInjector;
import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserStatsFragment_MembersInjector implements MembersInjector<UserStatsFragment> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  private final Provider<FithubApi> mFithubApiProvider;

  public UserStatsFragment_MembersInjector(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider shows
    // up later, at get().
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<UserStatsFragment> create(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {
    return new UserStatsFragment_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(UserStatsFragment instance) {
    // A null fragment fails here with a clear message rather than later inside a provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMBriteDatabase(instance, mBriteDatabaseProvider);
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
    instance.mFithubApi = mFithubApiProvider.get();
  }

  public static void injectMBriteDatabase(
      UserStatsFragment instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(
      UserStatsFragment instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
