/*
 * Binds the link screen's root LinearLayout onto the activity and clears that field again on
 * unbind, after the base binding's own work.
 */
package com.lorreto.fithub.ui.linking;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity_ViewBinding;

public class BaseLinkActivity_ViewBinding<T extends BaseLinkActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BaseLinkActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Fails if the layout has no link_root_layout view or if that view is not a LinearLayout.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.link_root_layout, "field 'mRootLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    // The target is read into a local before super.unbind(), so the local stays usable whatever
    // the superclass does with its field.
    T target = this.target;
    super.unbind();

    target.mRootLayout = null;
  }
}
