/*
 * Sets the database and API fields of a SingleDayFragment from the providers given at
 * construction. injectMembers first runs the base fragment's database injection, then sets this
 * class's two fields, each from its provider's get(). The static inject methods each set one
 * field. A null instance throws NullPointerException.
 */
package com.lorreto.fithub.ui.home;

import com.lorreto.fithub.base.BaseFragment_MembersInjector;
import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleDayFragment_MembersInjector
    implements MembersInjector<SingleDayFragment> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;
  private final Provider<FithubApi> mFithubApiProvider;

  public SingleDayFragment_MembersInjector(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {
    // Assertions run only when enabled; otherwise a null provider fails later, at its get() call.
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  /**
   * Factory with the same effect as the constructor.
   */
  public static MembersInjector<SingleDayFragment> create(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {
    return new SingleDayFragment_MembersInjector(
        mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(SingleDayFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMBriteDatabase(instance, mBriteDatabaseProvider);
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
    instance.mFithubApi = mFithubApiProvider.get();
  }

  public static void injectMBriteDatabase(
      SingleDayFragment instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(
      SingleDayFragment instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
