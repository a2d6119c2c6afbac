/*
 * Dagger MembersInjector that fills LocationManager's mFithubApi from a Provider.
 */
package com.lorreto.fithub.services;

import com.lorreto.fithub.data.api.FithubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationManager_MembersInjector implements MembersInjector<LocationManager> {
  private final Provider<FithubApi> mFithubApiProvider;

  public LocationManager_MembersInjector(Provider<FithubApi> mFithubApiProvider) {  
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<LocationManager> create(Provider<FithubApi> mFithubApiProvider) {  
      return new LocationManager_MembersInjector(mFithubApiProvider);
  }

  @Override
  public void injectMembers(LocationManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection, so the provider's scope decides whether instances share one
    // FithubApi.
    instance.mFithubApi = mFithubApiProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectMFithubApi(LocationManager instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
