/*
 * Binds UserProfileActivity's views and the floating button's click after the base pager binding,
 * and undoes both in unbind. The button view is kept in a field so its listener can be removed
 * later.
 */
package com.lorreto.fithub.ui.profile;

import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BasePagerActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity_ViewBinding<T extends UserProfileActivity> extends BasePagerActivity_ViewBinding<T> {
  private View fabView;

  @UiThread
  public UserProfileActivity_ViewBinding(T target, View source) {
    // The base binding finds its own views before this class looks up its three.
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into the error message.
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", CircleImageView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackgroundImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "method 'openAddFriendActivity'");
    fabView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open
    // AddFriendsActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.openAddFriendActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind runs, so these fields can still be cleared after
    // the base releases its views.
    T target = this.target;
    super.unbind();

    target.mProfileImage = null;
    target.mCollapsingToolbar = null;
    target.mBackgroundImage = null;

    // The listener is removed so the button no longer calls into the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
