/*
 * Wires HeadToHeadActivity's eight view fields to views in source by ID, after the base binding
 * has run, and clears them again after the base unbind. Each lookup fails with an exception naming
 * the field when the ID is missing or the view has another type.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity_ViewBinding;
import com.lorreto.fithub.ui.views.GoalMarkerView;
import com.lorreto.fithub.ui.views.HeadView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeadToHeadActivity_ViewBinding<T extends HeadToHeadActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HeadToHeadActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mHeadFriend = Utils.findRequiredViewAsType(source, R.id.headFriend, "field 'mHeadFriend'", HeadView.class);
    target.mHeadUser = Utils.findRequiredViewAsType(source, R.id.headUser, "field 'mHeadUser'", HeadView.class);
    target.mUserPicIV = Utils.findRequiredViewAsType(source, R.id.userPicture, "field 'mUserPicIV'", CircleImageView.class);
    target.mFriendPicIV = Utils.findRequiredViewAsType(source, R.id.friendProfile, "field 'mFriendPicIV'", CircleImageView.class);
    target.mUserSteps = Utils.findRequiredViewAsType(source, R.id.userSteps, "field 'mUserSteps'", AppCompatTextView.class);
    target.mFriendSteps = Utils.findRequiredViewAsType(source, R.id.friendSteps, "field 'mFriendSteps'", AppCompatTextView.class);
    target.mFriendName = Utils.findRequiredViewAsType(source, R.id.friendName, "field 'mFriendName'", AppCompatTextView.class);
    target.mMarkerView = Utils.findRequiredViewAsType(source, R.id.markerView, "field 'mMarkerView'", GoalMarkerView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind(), so the fields can still be nulled if the base call
    // clears this.target.
    T target = this.target;

    super.unbind();

    // Dropping these references lets the views be released while the activity object lives on.
    target.mHeadFriend = null;
    target.mHeadUser = null;
    target.mUserPicIV = null;
    target.mFriendPicIV = null;
    target.mUserSteps = null;
    target.mFriendSteps = null;
    target.mFriendName = null;
    target.mMarkerView = null;
  }
}
