/*
 * Looks up each of UserViewHolder's views by id in a root view, writes them into the holder's
 * fields, and clears them again in unbind(). The three views that every row has are looked up as
 * required. The rest are optional and stay null when the layout lacks them.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserViewHolder_ViewBinding<T extends UserViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field if the id is missing or the view
    // has a different type.
    target.userProfileIV = Utils.findRequiredViewAsType(source, R.id.user_picture, "field 'userProfileIV'", CircleImageView.class);
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTV'", TextView.class);
    target.linkDevicesLayout = Utils.findRequiredViewAsType(source, R.id.linked_devices, "field 'linkDevicesLayout'", LinearLayout.class);
    // An optional lookup returns null for a missing id, which is why UserViewHolder checks these
    // fields before using them.
    target.rankPositionTV = Utils.findOptionalViewAsType(source, R.id.position, "field 'rankPositionTV'", TextView.class);
    target.rankIV = Utils.findOptionalViewAsType(source, R.id.rank_iv, "field 'rankIV'", ImageView.class);
    target.mUserSteps = Utils.findOptionalViewAsType(source, R.id.user_steps, "field 'mUserSteps'", TextView.class);
    target.mLabel = Utils.findOptionalViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    target.btnAdd = Utils.findOptionalViewAsType(source, R.id.btn_add, "field 'btnAdd'", ImageButton.class);
    target.btnAccept = Utils.findOptionalViewAsType(source, R.id.btn_accept, "field 'btnAccept'", ImageButton.class);
    target.btnDecline = Utils.findOptionalViewAsType(source, R.id.btn_decline, "field 'btnDecline'", ImageButton.class);
    target.mButtonsLayout = Utils.findOptionalViewAsType(source, R.id.buttons_accept, "field 'mButtonsLayout'", LinearLayout.class);
    target.mPendingRequestTV = Utils.findOptionalViewAsType(source, R.id.pending_request, "field 'mPendingRequestTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userProfileIV = null;
    target.usernameTV = null;
    target.linkDevicesLayout = null;
    target.rankPositionTV = null;
    target.rankIV = null;
    target.mUserSteps = null;
    target.mLabel = null;
    target.btnAdd = null;
    target.btnAccept = null;
    target.btnDecline = null;
    target.mButtonsLayout = null;
    target.mPendingRequestTV = null;

    // Setting target to null marks the bindings as cleared for the check above.
    this.target = null;
  }
}
