/*
 * Binds mListHeader to the friends_header view after the base class binds its own views, throwing
 * if that view is missing; unbind lets the base class unbind first, then clears the field.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseRecyclerListFragment_ViewBinding;

public class UserListFragment_ViewBinding<T extends UserListFragment> extends BaseRecyclerListFragment_ViewBinding<T> {
  @UiThread
  public UserListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mListHeader = Utils.findRequiredViewAsType(source, R.id.friends_header, "field 'mListHeader'", RecyclerViewHeader.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mListHeader = null;
  }
}
