/*
 * Dagger MembersInjector that fills FithubDashclockExtension's db field from a Provider.
 */
package com.lorreto.fithub.syncing;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FithubDashclockExtension_MembersInjector implements MembersInjector<FithubDashclockExtension> {
  private final Provider<BriteDatabase> dbProvider;

  public FithubDashclockExtension_MembersInjector(Provider<BriteDatabase> dbProvider) {  
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<FithubDashclockExtension> create(Provider<BriteDatabase> dbProvider) {  
      return new FithubDashclockExtension_MembersInjector(dbProvider);
  }

  @Override
  public void injectMembers(FithubDashclockExtension instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection, and onUpdateData injects on every update.
    instance.db = dbProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectDb(FithubDashclockExtension instance, Provider<BriteDatabase> dbProvider) {
    instance.db = dbProvider.get();
  }
}
