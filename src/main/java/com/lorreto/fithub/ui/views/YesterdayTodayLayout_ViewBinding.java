/*
 * Connects YesterdayTodayLayout's three view fields to views found by ID under a source view, and
 * disconnects them again. The constructor looks up each field's view, checks it against the
 * expected type and stores the target. unbind clears those fields and then forgets the target.
 */
package com.lorreto.fithub.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class YesterdayTodayLayout_ViewBinding<T extends com.lorreto.fithub.ui.views.YesterdayTodayLayout> implements Unbinder {
  protected T target;

  @UiThread
  public YesterdayTodayLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is missing or the view has another type, so a
    // layout change that drops one of these views fails here at bind time.
    target.mYesterdayTodayComparisonLayout = Utils.findRequiredViewAsType(source, R.id.comparisonLayout, "field 'mYesterdayTodayComparisonLayout'", LinearLayout.class);
    target.mYesterdayTodayCard = Utils.findRequiredViewAsType(source, R.id.yesterday_today_layout, "field 'mYesterdayTodayCard'", CardView.class);
    target.mReorderYesterdayToday = Utils.findRequiredViewAsType(source, R.id.reorderIV_yesterdayToday, "field 'mReorderYesterdayToday'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mYesterdayTodayComparisonLayout = null;
    target.mYesterdayTodayCard = null;
    target.mReorderYesterdayToday = null;

    this.target = null;
  }
}
