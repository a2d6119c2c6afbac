/*
 * Binds the tab strip and pager views of a drawer-pager activity on top of the drawer bindings
 * made by the superclass, and clears both references again when the activity is unbound.
 */
package com.lorreto.fithub.base;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class BaseDrawerPagerActivity_ViewBinding<T extends BaseDrawerPagerActivity> extends BaseDrawerActivity_ViewBinding<T> {
  @UiThread
  public BaseDrawerPagerActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup by id throws if the view is absent or is not of the stated class; the quoted
    // field name appears in that error.
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabHost'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() so the two fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.mTabHost = null;
    target.mPager = null;
  }
}
