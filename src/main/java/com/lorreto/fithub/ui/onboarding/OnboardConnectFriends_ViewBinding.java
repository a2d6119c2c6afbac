/*
 * Binds the enable_global switch into OnboardConnectFriends and routes clicks on the
 * connectFriends view to connectWithFriends. unbind reverses both steps and clears the target, so
 * a binding can be released only once.
 */
package com.lorreto.fithub.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class OnboardConnectFriends_ViewBinding<T extends OnboardConnectFriends> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View connectFriendsView;

  @UiThread
  public OnboardConnectFriends_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.enable_global, "field 'mSwitchCompat'", SwitchCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.connectFriends, "method 'connectWithFriends'");
    connectFriendsView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectWithFriends(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchCompat = null;

    connectFriendsView.setOnClickListener(null);
    connectFriendsView = null;

    this.target = null;
  }
}
