/*
 * Sets UserProfileActivity's injected fields from two providers. injectMembers first lets
 * BaseActivity_MembersInjector set the base class's database field, then sets this class's
 * mBriteDatabase and mFithubApi. The database provider's get() therefore runs twice per injection,
 * and whether both fields hold the same instance depends on that provider's scope. The static
 * methods each set a single field.
 */
package com.lorreto.fithub.ui.profile;

import com.lorreto.fithub.base.BaseActivity_MembersInjector;
import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;
  private final Provider<FithubApi> mFithubApiProvider;

  public UserProfileActivity_MembersInjector(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {  
    // Checked only when assertions are enabled. Otherwise a null provider is stored and fails at
    // get().
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<BriteDatabase> mBriteDatabaseProvider,
      Provider<FithubApi> mFithubApiProvider) {  
    return new UserProfileActivity_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);  
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The base class is filled before this class's own fields.
    BaseActivity_MembersInjector.injectMBriteDatabase(instance, mBriteDatabaseProvider);  
    instance.mBriteDatabase = mBriteDatabaseProvider.get();  
    instance.mFithubApi = mFithubApiProvider.get();  
  }

  /**
   * Sets only this class's field, not the base class's.
   */
  public static void injectMBriteDatabase(
      UserProfileActivity instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMFithubApi(
      UserProfileActivity instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
