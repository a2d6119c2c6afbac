/*
 * Dagger MembersInjector for DashboardFragment. injectMembers first runs the BaseFragment
 * injection with the same BriteDatabase provider, then sets the fragment's own mBriteDatabase
 * field from that provider. The constructor asserts that the provider is non-null, and a null
 * fragment is rejected with NullPointerException.
 */
package com.lorreto.fithub.ui.home;

import com.lorreto.fithub.base.BaseFragment_MembersInjector;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<BriteDatabase> mBriteDatabaseProvider;

  public DashboardFragment_MembersInjector(Provider<BriteDatabase> mBriteDatabaseProvider) {  
    assert mBriteDatabaseProvider != null;
    this.mBriteDatabaseProvider = mBriteDatabaseProvider;
  }

  public static MembersInjector<DashboardFragment> create(Provider<BriteDatabase> mBriteDatabaseProvider) {  
      return new DashboardFragment_MembersInjector(mBriteDatabaseProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    BaseFragment_MembersInjector.injectMBriteDatabase(instance, mBriteDatabaseProvider);

    // get() is called a second time here. Whether both fields receive the same instance depends on
    // the provider's scope.
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }

  /**
   * Sets only this fragment's field, without the BaseFragment injection that injectMembers also
   * performs.
   */
  public static void injectMBriteDatabase(DashboardFragment instance, Provider<BriteDatabase> mBriteDatabaseProvider) {  
    instance.mBriteDatabase = mBriteDatabaseProvider.get();
  }
}
