/*
 * Binds the enableNotifications switch into OnboardNotifications by id. The lookup throws if the
 * view is missing or is not a SwitchCompat.
 */
package com.lorreto.fithub.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class OnboardNotifications_ViewBinding<T extends OnboardNotifications> implements Unbinder {
  protected T target;

  @UiThread
  public OnboardNotifications_ViewBinding(T target, View source) {
    this.target = target;

    target.enableNotifications = Utils.findRequiredViewAsType(source, R.id.enableNotifications, "field 'enableNotifications'", SwitchCompat.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.enableNotifications = null;

    this.target = null;
  }
}
