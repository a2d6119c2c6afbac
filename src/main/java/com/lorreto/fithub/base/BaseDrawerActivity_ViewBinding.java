/*
 * Layers the drawer bindings on the base binding. The constructor lets super bind the toolbar,
 * coordinator layout and fab first, then finds the drawer views. unbind chains the same way, so
 * both sets of fields end up null.
 */
package com.lorreto.fithub.base;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorreto.fithub.R;
import com.lorreto.fithub.ui.views.ObliqueProgressbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the drawer and its navigation view, which are required, and the header views, which are
 * optional.
 */
public class BaseDrawerActivity_ViewBinding<T extends BaseDrawerActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BaseDrawerActivity_ViewBinding(T target, View source) {
    // Super runs first, so the base fields are set before the drawer views are looked up.
    super(target, source);

    // The required lookups throw IllegalStateException, naming the field, when the layout lacks
    // drawer_layout or nav_view.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    // The header views stay null in a layout that does not contain them.
    target.mNavHeader = Utils.findOptionalViewAsType(source, R.id.nav_header, "field 'mNavHeader'", LinearLayout.class);
    target.mProfileImage = Utils.findOptionalViewAsType(source, R.id.profile_image, "field 'mProfileImage'", CircleImageView.class);
    target.mProfileName = Utils.findOptionalViewAsType(source, R.id.profile_name, "field 'mProfileName'", TextView.class);
    target.mProfileStepsAvg = Utils.findOptionalViewAsType(source, R.id.profile_steps_avg, "field 'mProfileStepsAvg'", TextView.class);
    target.mProgressNavSteps = Utils.findOptionalViewAsType(source, R.id.progressNavSteps, "field 'mProgressNavSteps'", ObliqueProgressbar.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), which clears this.target.
    T target = this.target;

    // On a second unbind super throws before any field below is touched. The local copy is needed
    // because super nulls this.target.
    super.unbind();

    // Drawer and header fields are cleared after the base ones.
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mNavHeader = null;
    target.mProfileImage = null;
    target.mProfileName = null;
    target.mProfileStepsAvg = null;
    target.mProgressNavSteps = null;
  }
}
