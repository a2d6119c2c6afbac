/*
 * Finds each @BindView field of SingleDayFragment in a view tree and assigns it, and clears those
 * fields again on unbind. The constructor calls Utils.findRequiredViewAsType for every id; that
 * call fails when a view is missing or has the wrong type, and its message names the field. unbind
 * nulls every field and then the target, so a second unbind throws IllegalStateException. Once the
 * fields are null, the fragment relies on the null checks of mCurrentDateTV in setDay and of
 * mWeekPager in deselectAll before using those views.
 */
package com.lorreto.fithub.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;
import com.lorreto.fithub.ui.views.CircularProgressBar;
import com.jmedeisis.draglinearlayout.DragLinearLayout;

public class SingleDayFragment_ViewBinding<T extends SingleDayFragment> implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind uses this to reject a second call.
   */
  protected T target;

  @UiThread
  public SingleDayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStepsProgress = Utils.findRequiredViewAsType(source, R.id.stepsProgress, "field 'mStepsProgress'", CircularProgressBar.class);
    target.mStepsNumberTV = Utils.findRequiredViewAsType(source, R.id.stepsNumber, "field 'mStepsNumberTV'", TextView.class);
    target.mCaloriesProgressBar = Utils.findRequiredViewAsType(source, R.id.caloriesProgress, "field 'mCaloriesProgressBar'", CircularProgressBar.class);
    target.mCaloriesNumberTV = Utils.findRequiredViewAsType(source, R.id.caloriesNumber, "field 'mCaloriesNumberTV'", TextView.class);
    target.mMilesNumberTV = Utils.findRequiredViewAsType(source, R.id.milesNumber, "field 'mMilesNumberTV'", TextView.class);
    target.mSleepTV = Utils.findRequiredViewAsType(source, R.id.sleepTV, "field 'mSleepTV'", TextView.class);
    target.mMilesCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.milesProgressbar, "field 'mMilesCircularProgressBar'", CircularProgressBar.class);
    target.mCurrentDateTV = Utils.findRequiredViewAsType(source, R.id.currentDate, "field 'mCurrentDateTV'", TextView.class);
    target.mSleepProgressBar = Utils.findRequiredViewAsType(source, R.id.sleepProgress, "field 'mSleepProgressBar'", CircularProgressBar.class);
    target.mWeekPager = Utils.findRequiredViewAsType(source, R.id.weekViewPager, "field 'mWeekPager'", ViewPager.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'mShareLayout'", LinearLayout.class);
    target.mDragLinearLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'mDragLinearLayout'", DragLinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mIconSleep = Utils.findRequiredViewAsType(source, R.id.iconSleep, "field 'mIconSleep'", ImageView.class);
    target.mIconDistance = Utils.findRequiredViewAsType(source, R.id.iconDistance, "field 'mIconDistance'", ImageView.class);
    target.mIconCalories = Utils.findRequiredViewAsType(source, R.id.iconCalories, "field 'mIconCalories'", ImageView.class);
    target.mDistanceLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_distance_label, "field 'mDistanceLabelTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to the old views so it does not keep them alive after
    // unbinding.
    target.mStepsProgress = null;
    target.mStepsNumberTV = null;
    target.mCaloriesProgressBar = null;
    target.mCaloriesNumberTV = null;
    target.mMilesNumberTV = null;
    target.mSleepTV = null;
    target.mMilesCircularProgressBar = null;
    target.mCurrentDateTV = null;
    target.mSleepProgressBar = null;
    target.mWeekPager = null;
    target.mShareLayout = null;
    target.mDragLinearLayout = null;
    target.mScrollView = null;
    target.mIconSleep = null;
    target.mIconDistance = null;
    target.mIconCalories = null;
    target.mDistanceLabelTV = null;

    // Clearing target makes the check at the top of this method reject any later call.
    this.target = null;
  }
}
