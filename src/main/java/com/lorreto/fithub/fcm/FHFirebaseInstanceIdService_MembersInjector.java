/*
 * Dagger members injector for the service: it keeps one provider per injected field and, on
 * injectMembers, assigns each field from its provider's get. The static create builds an instance,
 * and the two static helpers fill one field each.
 */
package com.lorreto.fithub.fcm;

import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FHFirebaseInstanceIdService_MembersInjector implements MembersInjector<FHFirebaseInstanceIdService> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;
  private final Provider<FithubApi> mFithubApiProvider;

  /**
   * The asserts check for null providers only when assertions are enabled; otherwise a null
   * provider fails later at get.
   */
  public FHFirebaseInstanceIdService_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<FHFirebaseInstanceIdService> create(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
    return new FHFirebaseInstanceIdService_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(FHFirebaseInstanceIdService instance) {  
    // Rejects a null target up front with a message, instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each provider once for every injection; whether that returns a shared or
    // new object depends on the provider.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
    instance.mFithubApi = mFithubApiProvider.get();
  }
  
  /**
   * Unlike injectMembers, these helpers do no null check on instance.
   */
  public static void injectMBriteDatabase(FHFirebaseInstanceIdService instance, Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
  
  public static void injectMFithubApi(FHFirebaseInstanceIdService instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
