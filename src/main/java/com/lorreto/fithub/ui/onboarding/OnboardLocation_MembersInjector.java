/*
 * Fills the mBriteDatabase field of an OnboardLocation from a BriteDatabase provider, calling get
 * on it each time. injectMembers rejects a null instance. The static injectMBriteDatabase makes
 * the same assignment without that check.
 */
package com.lorreto.fithub.ui.onboarding;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardLocation_MembersInjector implements MembersInjector<OnboardLocation> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  public OnboardLocation_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider) {
    // This null check only runs when Java assertions are enabled.
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
  }

  public static MembersInjector<OnboardLocation> create(
      Provider<BriteDatabase> mBriteDatabaseProvider) {
    return new OnboardLocation_MembersInjector(mBriteDatabaseProvider);
  }

  @Override
  public void injectMembers(OnboardLocation instance) {
    if (instance == null) {
      // Fails fast rather than inject into a missing fragment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  public static void injectMBriteDatabase(OnboardLocation instance,
      Provider<BriteDatabase> mBriteDatabaseProvider) {
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
