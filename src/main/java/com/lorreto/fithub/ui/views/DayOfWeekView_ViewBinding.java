/*
 * Links the four view fields of a DayOfWeekView to the views with matching ids inside the given
 * source view, and clears them again on unbind. The constructor does all the lookups. unbind nulls
 * the fields and drops the target.
 */
package com.lorreto.fithub.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class DayOfWeekView_ViewBinding<T extends DayOfWeekView> implements Unbinder {
  protected T target;

  @UiThread
  public DayOfWeekView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mOuterLayout = Utils.findRequiredViewAsType(source, R.id.outerLayout, "field 'mOuterLayout'", LinearLayout.class);
    target.mDayOfMonth = Utils.findRequiredViewAsType(source, R.id.dayOfMonth, "field 'mDayOfMonth'", AppCompatTextView.class);
    target.mDayOfWeek = Utils.findRequiredViewAsType(source, R.id.dayOfWeek, "field 'mDayOfWeek'", AppCompatTextView.class);
    target.mCircle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'mCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOuterLayout = null;
    target.mDayOfMonth = null;
    target.mDayOfWeek = null;
    target.mCircle = null;

    this.target = null;
  }
}
