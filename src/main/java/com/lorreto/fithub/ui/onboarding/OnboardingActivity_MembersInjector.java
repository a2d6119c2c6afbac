/*
 * Sets OnboardingActivity's two injected fields, the database and the API, from providers held
 * since construction. injectMembers asks each provider once per call, database first. The two
 * static methods each set one field without the null check.
 */
package com.lorreto.fithub.ui.onboarding;

import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;
  private final Provider<FithubApi> mFithubApiProvider;

  public OnboardingActivity_MembersInjector(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {  
    // assert runs only when the JVM has assertions enabled. Otherwise a null provider is stored
    // and fails later at get().
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {  
    return new OnboardingActivity_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);  
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {  
    // Fails before any provider is asked, so no object is created for a null target.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.mBriteDatabase = mBriteDatabaseProvider.get();  
    instance.mFithubApi = mFithubApiProvider.get();  
  }

  public static void injectMBriteDatabase(
      OnboardingActivity instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(
      OnboardingActivity instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
