/*
 * Sets a FitnessApp's API client field from a Provider, calling get() on each injection rather
 * than once at construction.
 */
package com.lorreto.fithub;

import com.lorreto.fithub.data.api.FithubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FitnessApp_MembersInjector implements MembersInjector<FitnessApp> {
  private final Provider<FithubApi> mFithubApiProvider;

  public FitnessApp_MembersInjector(Provider<FithubApi> mFithubApiProvider) {  
    // The check runs only when assertions are enabled. Otherwise a null provider fails at its
    // first get().
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<FitnessApp> create(Provider<FithubApi> mFithubApiProvider) {  
    return new FitnessApp_MembersInjector(mFithubApiProvider);
  }

  @Override
  public void injectMembers(FitnessApp instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFithubApi = mFithubApiProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on the instance.
   */
  public static void injectMFithubApi(FitnessApp instance, Provider<FithubApi> mFithubApiProvider) {
    instance.mFithubApi = mFithubApiProvider.get();
  }
}
