/*
 * Links the card, the reorder icon and the feed view of a LeaderboardFeedLayout to the views with
 * matching ids inside the given source, and clears them on unbind. All lookups happen once, in the
 * constructor. unbind nulls the three fields and the target.
 */
package com.lorreto.fithub.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class LeaderboardFeedLayout_ViewBinding<T extends LeaderboardFeedLayout> implements Unbinder {
  protected T target;

  @UiThread
  public LeaderboardFeedLayout_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the field name in the message.
    target.mLeaderboardCard = Utils.findRequiredViewAsType(source, R.id.leaderboardLayout, "field 'mLeaderboardCard'", CardView.class);
    target.mReorderLeaderboard = Utils.findRequiredViewAsType(source, R.id.leaderboard_reorderIV, "field 'mReorderLeaderboard'", ImageView.class);
    target.mLeaderboardFeedView = Utils.findRequiredViewAsType(source, R.id.leaderboardFeedView, "field 'mLeaderboardFeedView'", LeaderboardFeedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeaderboardCard = null;
    target.mReorderLeaderboard = null;
    target.mLeaderboardFeedView = null;

    this.target = null;
  }
}
