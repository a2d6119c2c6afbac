/*
 * Binds LeaderboardActivity's view fields and three click handlers to views found in the source
 * view, and undoes all of it in unbind. The constructor runs the superclass binding first. It then
 * looks up each view by id, casts it where the activity field needs a specific type, and keeps the
 * three clickable views in fields. unbind is meant to run once after the constructor: it nulls the
 * activity fields, detaches the listeners and drops the stored views.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseDrawerPagerActivity_ViewBinding;

public class LeaderboardActivity_ViewBinding<T extends LeaderboardActivity> extends BaseDrawerPagerActivity_ViewBinding<T> {
  /**
   * Holds the badge view so unbind can clear its listener; the two fields below do the same for
   * the sort view and the fab.
   */
  private View view2131689626;

  private View view2131689628;

  private View view2131689668;

  @UiThread
  public LeaderboardActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The badge view both fills mBadgeLayout and gets the click handler, so it is looked up once
    // and then cast; the description string names both uses for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.badge, "field 'mBadgeLayout' and method 'openPendingFriendsActivity'");
    target.mBadgeLayout = Utils.castView(view, R.id.badge, "field 'mBadgeLayout'", RelativeLayout.class);
    view2131689626 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a quick double tap opens the pending-friends screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPendingFriendsActivity(p0);
      }
    });
    target.mBadgeNumberTV = Utils.findRequiredViewAsType(source, R.id.badgeNumber, "field 'mBadgeNumberTV'", TextView.class);
    target.mBottomSheetShadow = Utils.findRequiredView(source, R.id.bottomSheetShadow, "field 'mBottomSheetShadow'");
    view = Utils.findRequiredView(source, R.id.sort, "field 'mSortLayout' and method 'showSortOptions'");
    target.mSortLayout = Utils.castView(view, R.id.sort, "field 'mSortLayout'", RelativeLayout.class);
    view2131689628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSortOptions(p0);
      }
    });
    target.mBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mBottomSheet'", LinearLayout.class);
    target.mSpinnerSort = Utils.findRequiredViewAsType(source, R.id.spinner_sort, "field 'mSpinnerSort'", Spinner.class);
    // The fab has no field on the activity and is only a click target, so it is found but never
    // cast.
    view = Utils.findRequiredView(source, R.id.fab, "method 'openAddFriendActivity'");
    view2131689668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddFriendActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the clears below act on the same activity the constructor
    // bound.
    T target = this.target;

    super.unbind();

    target.mBadgeLayout = null;
    target.mBadgeNumberTV = null;
    target.mBottomSheetShadow = null;
    target.mSortLayout = null;
    target.mBottomSheet = null;
    target.mSpinnerSort = null;

    // Each listener is detached before its view reference is dropped, because the anonymous
    // listeners capture the target activity and would keep it reachable from the views.
    view2131689626.setOnClickListener(null);
    view2131689626 = null;
    view2131689628.setOnClickListener(null);
    view2131689628 = null;
    view2131689668.setOnClickListener(null);
    view2131689668 = null;
  }
}
