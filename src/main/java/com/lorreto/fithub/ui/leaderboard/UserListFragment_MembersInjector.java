/*
 * Fills a UserListFragment's injected fields from two providers: the database goes through the
 * base fragment's own injector, and the API is assigned directly to mFithubApi. Constructor
 * asserts reject null providers when assertions are enabled, and injectMembers throws
 * NullPointerException for a null fragment.
 */
package com.lorreto.fithub.ui.leaderboard;

import com.lorreto.fithub.base.BaseFragment_MembersInjector;
import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserListFragment_MembersInjector implements MembersInjector<UserListFragment> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;
  private final Provider<FithubApi> mFithubApiProvider;

  public UserListFragment_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<UserListFragment> create(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
      return new UserListFragment_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(UserListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMBriteDatabase(instance, mBriteDatabaseProvider);
    // Each injection asks the provider again, so the provider decides whether instances are
    // shared.
    instance.mFithubApi = mFithubApiProvider.get();
  }

  /**
   * Sets only the API field and leaves the base fragment's fields untouched.
   */
  public static void injectMFithubApi(UserListFragment instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
