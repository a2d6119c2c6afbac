/*
 * Fills a SettingsGoalsFragment's two injected fields from providers. An instance made by create
 * or by the constructor keeps one provider per field. injectMembers asks each provider for a value
 * and writes it into the fragment, and the two static methods each set one field from a provider
 * they are given.
 */
package com.lorreto.fithub.ui.settings;

import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsGoalsFragment_MembersInjector
    implements MembersInjector<SettingsGoalsFragment> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  private final Provider<FithubApi> mFithubApiProvider;

  public SettingsGoalsFragment_MembersInjector(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // provider fails later, when a field is injected.
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<SettingsGoalsFragment> create(
      Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {
    return new SettingsGoalsFragment_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(SettingsGoalsFragment instance) {
    // A null fragment is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so whether two fragments share one instance depends on the
    // provider.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
    instance.mFithubApi = mFithubApiProvider.get();
  }

  public static void injectMBriteDatabase(
      SettingsGoalsFragment instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(
      SettingsGoalsFragment instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
