/*
 * Looks up the loader and dynamic text views by id in the source view and assigns them to
 * FirstSyncActivity, after the base binding has run; a missing id or wrong type makes the lookup
 * throw.
 */
package com.lorreto.fithub.ui.onboarding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity_ViewBinding;
import com.lorreto.fithub.ui.views.FHFillableLoader;

public class FirstSyncActivity_ViewBinding<T extends FirstSyncActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public FirstSyncActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mFillableLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mFillableLoader'", FHFillableLoader.class);
    target.mDynamicTextTv = Utils.findRequiredViewAsType(source, R.id.dynamic_text, "field 'mDynamicTextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before the parent's unbind so both fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.mFillableLoader = null;
    target.mDynamicTextTv = null;
  }
}
