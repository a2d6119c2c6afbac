/*
 * Binds the seven day views of a WeekStripView by id into mDaysOfWeek and clears that field on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.lorreto.fithub.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class WeekStripView_ViewBinding<T extends WeekStripView> implements Unbinder {
  protected T target;

  @UiThread
  public WeekStripView_ViewBinding(T target, View source) {
    this.target = target;

    // The order runs mon to sun to match the index that init uses, so index 0 receives the Monday
    // date.
    target.mDaysOfWeek = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mon, "field 'mDaysOfWeek'", DayOfWeekView.class), 
        Utils.findRequiredViewAsType(source, R.id.tue, "field 'mDaysOfWeek'", DayOfWeekView.class), 
        Utils.findRequiredViewAsType(source, R.id.wed, "field 'mDaysOfWeek'", DayOfWeekView.class), 
        Utils.findRequiredViewAsType(source, R.id.thu, "field 'mDaysOfWeek'", DayOfWeekView.class), 
        Utils.findRequiredViewAsType(source, R.id.fri, "field 'mDaysOfWeek'", DayOfWeekView.class), 
        Utils.findRequiredViewAsType(source, R.id.sat, "field 'mDaysOfWeek'", DayOfWeekView.class), 
        Utils.findRequiredViewAsType(source, R.id.sun, "field 'mDaysOfWeek'", DayOfWeekView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDaysOfWeek = null;

    this.target = null;
  }
}
