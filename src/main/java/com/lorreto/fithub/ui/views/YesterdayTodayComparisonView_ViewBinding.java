/*
 * Looks up the icon, title, subtitle and value views of a YesterdayTodayComparisonView by id and
 * stores them in its fields, with every lookup required. unbind nulls those fields and the target,
 * and throws if called again.
 */
package com.lorreto.fithub.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class YesterdayTodayComparisonView_ViewBinding<T extends YesterdayTodayComparisonView> implements Unbinder {
  protected T target;

  @UiThread
  public YesterdayTodayComparisonView_ViewBinding(T target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.activity_icon, "field 'mIcon'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", AppCompatTextView.class);
    target.mSubtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleTV'", AppCompatTextView.class);
    target.mValueTV = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValueTV'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The view's setters use these fields directly, so they must not be called after unbind.
    target.mIcon = null;
    target.mTitleTV = null;
    target.mSubtitleTV = null;
    target.mValueTV = null;

    this.target = null;
  }
}
