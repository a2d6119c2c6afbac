/*
 * Binds the fragment's fields and click handlers to the inflated layout and undoes this in unbind.
 * The constructor looks up main_content and signInWithFacebook by type and attaches click
 * listeners on connectFacebook and google_sign_in, which call signInWithFacebook() and
 * googleSignIn(View). The two clicked views are kept so unbind can remove their listeners.
 */
package com.lorreto.fithub.ui.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.lorreto.fithub.R;

public class IntroSignInFragment_ViewBinding<T extends IntroSignInFragment> implements Unbinder {
  protected T target;

  private View view2131689737;

  private View view2131689736;

  @UiThread
  public IntroSignInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type throws; the quoted text names the field
    // in that error.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.signInWithFacebook = Utils.findRequiredViewAsType(source, R.id.signInWithFacebook, "field 'signInWithFacebook'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.connectFacebook, "method 'signInWithFacebook'");
    view2131689737 = view;
    // The debouncing listener collapses rapid repeated taps into one call, so the sign-in flow is
    // not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_sign_in, "method 'googleSignIn'");
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as googleSignIn's argument.
        target.googleSignIn(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once this runs, mCoordinatorLayout is null, which is the case the null check in
    // onRequestPermissionsResult handles.
    target.mCoordinatorLayout = null;
    target.signInWithFacebook = null;

    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;

    this.target = null;
  }
}
