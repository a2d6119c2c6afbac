/*
 * Binds the coordinator layout, location switch and location name label into OnboardLocation by
 * id; each lookup throws if the view is missing or has the wrong type. unbind nulls all three
 * fields and the target, so the fragment's null check on mCoordinatorLayout then sees the views as
 * gone.
 */
package com.lorreto.fithub.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class OnboardLocation_ViewBinding<T extends OnboardLocation> implements Unbinder {
  protected T target;

  @UiThread
  public OnboardLocation_ViewBinding(T target, View source) {
    this.target = target;

    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mEnableLocation = Utils.findRequiredViewAsType(source, R.id.enableLocation, "field 'mEnableLocation'", SwitchCompat.class);
    target.mLocationNameTV = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'mLocationNameTV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoordinatorLayout = null;
    target.mEnableLocation = null;
    target.mLocationNameTV = null;

    this.target = null;
  }
}
