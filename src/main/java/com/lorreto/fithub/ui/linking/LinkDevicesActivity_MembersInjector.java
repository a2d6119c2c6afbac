/*
 * Supplies this activity's injected fields for Dagger. The constructor keeps the database and API
 * providers, create builds an injector from them, and injectMembers asks each provider for a value
 * and assigns it to the given activity.
 */
package com.lorreto.fithub.ui.linking;

import com.lorreto.fithub.base.BaseActivity_MembersInjector;
import com.lorreto.fithub.data.api.FithubApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkDevicesActivity_MembersInjector implements MembersInjector<LinkDevicesActivity> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  private final Provider<FithubApi> mFithubApiProvider;

  public LinkDevicesActivity_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
    assert mFithubApiProvider != null;
    this.mFithubApiProvider = mFithubApiProvider;
  }

  public static MembersInjector<LinkDevicesActivity> create(Provider<BriteDatabase> mBriteDatabaseProvider, Provider<FithubApi> mFithubApiProvider) {  
      return new LinkDevicesActivity_MembersInjector(mBriteDatabaseProvider, mFithubApiProvider);
  }

  @Override
  public void injectMembers(LinkDevicesActivity instance) {  
    // A null activity is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's injector runs first with the same database provider; this activity's own
    // fields are assigned after it.
    BaseActivity_MembersInjector.injectMBriteDatabase(instance, mBriteDatabaseProvider);
    instance.mFithubApi = mFithubApiProvider.get();
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
