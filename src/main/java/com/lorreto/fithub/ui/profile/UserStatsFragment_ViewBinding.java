/*
 * Butter Knife binding for UserStatsFragment: the constructor finds the two charts and three text
 * views in the inflated layout and resolves the translucent white colour, and unbind clears the
 * view references again.
 */
package com.lorreto.fithub.ui.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;
import com.github.mikephil.charting.charts.LineChart;

public class UserStatsFragment_ViewBinding<T extends UserStatsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserStatsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name goes into that error message.
    target.monthsChart = Utils.findRequiredViewAsType(source, R.id.monthsChart, "field 'monthsChart'", LineChart.class);
    target.weekChart = Utils.findRequiredViewAsType(source, R.id.weekChart, "field 'weekChart'", LineChart.class);
    target.mTotalSteps = Utils.findRequiredViewAsType(source, R.id.tv_total_steps, "field 'mTotalSteps'", TextView.class);
    target.mTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTotalDistance'", TextView.class);
    target.mTotalCalories = Utils.findRequiredViewAsType(source, R.id.tv_total_calories, "field 'mTotalCalories'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The colour is resolved with the theme of the view's context, and unbind leaves it set
    // because it is a plain int.
    target.WHITE_30_TRANSPARENT_COLOR = Utils.getColor(res, theme, R.color.white_30_transparent);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthsChart = null;
    target.weekChart = null;
    target.mTotalSteps = null;
    target.mTotalDistance = null;
    target.mTotalCalories = null;

    this.target = null;
  }
}
