/*
 * Fills a SettingsFragment's database and API fields from two providers. injectMembers sets both
 * fields and throws on a null fragment, while each static helper sets one field. The constructor
 * checks the providers with asserts, which run only when Java assertions are enabled. Every
 * injection calls get() again, so whether fragments share instances depends on the providers.
 */
package com.lorreto.fithub.ui.settings;

import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  private final Provider<FithubApi> mFithubApiProvider;

  public SettingsFragment_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
      return new SettingsFragment_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment expects both fields set right after this call, since its onCreate uses them
    // straight away.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
    instance .mFithubApi = mFithubApiProvider.get();
  }

  public static void injectMBriteDatabase(SettingsFragment instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(SettingsFragment instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
