/*
 * Fills LeaderboardActivity's injected BriteDatabase and FithubApi fields from two providers.
 * injectMembers runs the BaseActivity and BaseDrawerActivity injectors first, then sets this
 * class's own fields, each with its own get() call. Base and subclass fields therefore share an
 * object only if the provider returns the same one. The static inject methods set a single field.
 */
package com.lorreto.fithub.ui.leaderboard;

import com.lorreto.fithub.base.BaseActivity_MembersInjector;
import com.lorreto.fithub.base.BaseDrawerActivity_MembersInjector;
import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaderboardActivity_MembersInjector implements MembersInjector<LeaderboardActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  private final Provider<FithubApi> mFithubApiProvider;

  public LeaderboardActivity_MembersInjector(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {  
    // These checks run only with assertions enabled; otherwise a null provider surfaces at the
    // first get().
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<LeaderboardActivity> create(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {  
    return new LeaderboardActivity_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(LeaderboardActivity instance) {  
    // A null activity fails at once instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMBriteDatabase(instance, mBriteDatabaseProvider);
    BaseDrawerActivity_MembersInjector.injectMFithubApi(instance, mFithubApiProvider);
    instance.mFithubApi = mFithubApiProvider.get();
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(
      LeaderboardActivity instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }

  public static void injectMBriteDatabase(
      LeaderboardActivity instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
