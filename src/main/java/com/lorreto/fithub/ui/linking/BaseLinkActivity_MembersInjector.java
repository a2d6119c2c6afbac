/*
 * Fills a BaseLinkActivity's injected fields from two providers. injectMembers rejects a null
 * activity, lets BaseActivity_MembersInjector do the base-activity part with the database
 * provider, then sets this class's API and database fields. The static inject methods set a single
 * field each and do no null check on the activity.
 */
package com.lorreto.fithub.ui.linking;

import com.lorreto.fithub.base.BaseActivity_MembersInjector;
import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLinkActivity_MembersInjector implements MembersInjector<BaseLinkActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  private final Provider<FithubApi> mFithubApiProvider;

  public BaseLinkActivity_MembersInjector(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {
    // Java assertions run only when enabled with -ea, so a null provider normally passes here and
    // fails later at get().
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<BaseLinkActivity> create(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {
    return new BaseLinkActivity_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(BaseLinkActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first and receives the provider itself, not an instance.
    BaseActivity_MembersInjector.injectMBriteDatabase(instance, mBriteDatabaseProvider);
    instance.mFithubApi = mFithubApiProvider.get();
    // Each get() is a separate call, so whether both database fields hold the same object depends
    // on how the provider is scoped.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(
      BaseLinkActivity instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }

  public static void injectMBriteDatabase(
      BaseLinkActivity instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
