/*
 * Sets HomeActivity's injected fields by handing each provider to the static injector of the base
 * class that declares the field. It holds the two providers from construction and applies them on
 * each injectMembers call.
 */
package com.lorreto.fithub.ui.home;

import com.lorreto.fithub.base.BaseActivity_MembersInjector;
import com.lorreto.fithub.base.BaseDrawerActivity_MembersInjector;
import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base-class fields; HomeActivity has none of its own.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  private final Provider<FithubApi> mFithubApiProvider;

  public HomeActivity_MembersInjector(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {
    // Checked only when Java assertions are enabled.
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {
    return new HomeActivity_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Fails at once with a clear message, instead of inside a base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The database field belongs to BaseActivity and the API field to BaseDrawerActivity, so each
    // goes through that class's injector.
    BaseActivity_MembersInjector.injectMBriteDatabase(instance, mBriteDatabaseProvider);
    BaseDrawerActivity_MembersInjector.injectMFithubApi(instance, mFithubApiProvider);
  }
}
