/*
 * The constructor writes the three optional views into the target's fields, and unbind nulls them
 * and drops the target. A binding can therefore be cleared only once.
 */
package com.lorreto.fithub.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

/**
 * Binds the toolbar, coordinator layout and fab, each optional, so a layout may leave any out.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared. Subclasses read it
   * too.
   */
  protected T target;

  @UiThread
  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // An absent id leaves the field null. The quoted text names the field in ButterKnife's error
    // if the view found has another type.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCoordinatorLayout = Utils.findOptionalViewAsType(source, R.id.main_content, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mFloatingActionButton = Utils.findOptionalViewAsType(source, R.id.fab, "field 'mFloatingActionButton'", FloatingActionButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding its views after unbind.
    target.mToolbar = null;
    target.mCoordinatorLayout = null;
    target.mFloatingActionButton = null;

    this.target = null;
  }
}
