/*
 * Connects a LeaderboardFeedView to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it in the target. Ids are grouped into lists in the same
 * order as the target's annotations. unbind clears every field and the stored target, and a second
 * call throws. The target's index-based code depends on this list order: avatars img_friend1 to 3
 * then img1 to 3, names and steps friend1 to 3, and layouts friend1 to 3 then moreLayout.
 */
package com.lorreto.fithub.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeaderboardFeedView_ViewBinding<T extends LeaderboardFeedView> implements Unbinder {
  protected T target;

  @UiThread
  public LeaderboardFeedView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required; the quoted text names the field in the error raised when the id is
    // missing or the view has another type.
    target.mLeaderboardIconIV = Utils.findRequiredViewAsType(source, R.id.icon_leaderboard, "field 'mLeaderboardIconIV'", ImageView.class);
    target.mNumFriendsMore = Utils.findRequiredViewAsType(source, R.id.num_friends_more, "field 'mNumFriendsMore'", AppCompatTextView.class);
    // Index 0 to 2 of this list line up with the name and steps rows, which addFriends and onClick
    // rely on.
    target.mAvatars = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_friend1, "field 'mAvatars'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_friend2, "field 'mAvatars'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_friend3, "field 'mAvatars'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img1, "field 'mAvatars'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img2, "field 'mAvatars'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img3, "field 'mAvatars'", CircleImageView.class));
    target.mNames = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.name_friend1, "field 'mNames'", AppCompatTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.name_friend2, "field 'mNames'", AppCompatTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.name_friend3, "field 'mNames'", AppCompatTextView.class));
    target.mSteps = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.steps_friend1, "field 'mSteps'", AppCompatTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.steps_friend2, "field 'mSteps'", AppCompatTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.steps_friend3, "field 'mSteps'", AppCompatTextView.class));
    // moreLayout comes last, so the three row layouts keep indexes 0 to 2 like the other lists.
    target.mClickableLayouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.friend1, "field 'mClickableLayouts'", ViewGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.friend2, "field 'mClickableLayouts'", ViewGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.friend3, "field 'mClickableLayouts'", ViewGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.moreLayout, "field 'mClickableLayouts'", ViewGroup.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding has a null target, so a repeated call stops here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeaderboardIconIV = null;
    target.mNumFriendsMore = null;
    target.mAvatars = null;
    target.mNames = null;
    target.mSteps = null;
    target.mClickableLayouts = null;

    // Dropping the reference marks this binding as cleared for the check above.
    this.target = null;
  }
}
