/*
 * Sets the fragment's mFithubApi and mBriteDatabase fields from two providers, which are held from
 * construction onward. create just wraps the constructor. injectMembers calls get on each provider
 * every time it runs, and the static methods each set one field on their own.
 */
package com.lorreto.fithub.ui.intro;

import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroSignInFragment_MembersInjector
    implements MembersInjector<IntroSignInFragment> {
  private final Provider<FithubApi> mFithubApiProvider;
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  public IntroSignInFragment_MembersInjector(
      Provider<FithubApi> mFithubApiProvider,
      Provider<BriteDatabase> mBriteDatabaseProvider) {
    // Assertions run only when enabled, so without them a null provider is accepted here.
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
  }

  public static MembersInjector<IntroSignInFragment> create(
    Provider<FithubApi> mFithubApiProvider,
    Provider<BriteDatabase> mBriteDatabaseProvider) {
    return new IntroSignInFragment_MembersInjector(mFithubApiProvider,
        mBriteDatabaseProvider);
  }

  @Override
  public void injectMembers(IntroSignInFragment instance) {
    // A null instance fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFithubApi = mFithubApiProvider.get();
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null.
   */
  public static void injectMFithubApi(
      IntroSignInFragment instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }

  public static void injectMBriteDatabase(
      IntroSignInFragment instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
