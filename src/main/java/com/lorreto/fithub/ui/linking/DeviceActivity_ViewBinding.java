/*
 * Binds DeviceActivity's logo, name, status, button and button-layout views, and routes debounced
 * clicks on the connect/disconnect button to connectDisconnect. unbind nulls each bound field and
 * detaches the click listener, after the base link binding has done its own unbinding.
 */
package com.lorreto.fithub.ui.linking;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorreto.fithub.R;

public class DeviceActivity_ViewBinding<T extends DeviceActivity> extends BaseLinkActivity_ViewBinding<T> {
  private View btnDisconnectConnectView;

  @UiThread
  public DeviceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup fails if the id is missing from the layout or the view has a different type.
    target.mDeviceLogoIV = Utils.findRequiredViewAsType(source, R.id.device_logo_iv, "field 'mDeviceLogoIV'", ImageView.class);
    target.mDeviceNameTV = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'mDeviceNameTV'", TextView.class);
    target.mStatusTV = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTV'", TextView.class);
    View view;
    // The button is found once as a plain View, so the same object is both cast into the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.btn_disconnect_connect, "field 'mBtnDisconnectConnect' and method 'connectDisconnect'");
    target.mBtnDisconnectConnect = Utils.castView(view, R.id.btn_disconnect_connect, "field 'mBtnDisconnectConnect'", Button.class);
    // Kept only so unbind can remove the listener from this view.
    btnDisconnectConnectView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables clicks, so one tap cannot start two connects or deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectDisconnect(p0);
      }
    });
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'mBtnLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.mDeviceLogoIV = null;
    target.mDeviceNameTV = null;
    target.mStatusTV = null;
    target.mBtnDisconnectConnect = null;
    target.mBtnLayout = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // anonymous class.
    btnDisconnectConnectView.setOnClickListener(null);
    btnDisconnectConnectView = null;
  }
}
