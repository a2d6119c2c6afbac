/*
 * Onboarding page with a switch that reflects and saves the notifications_enable preference. An
 * unset preference counts as enabled, and every toggle is written back immediately.
 */
package com.lorreto.fithub.ui.onboarding;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseIntroFragment;
import com.lorreto.fithub.helpers.PrefManager;

/**
 * Allows the user to enable notifications from the app
 */
public class OnboardNotifications extends BaseIntroFragment {

	@BindView(R.id.enableNotifications) SwitchCompat enableNotifications;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		boolean notificationsEnabled = PrefManager.with(getActivity()).getBoolean(getString(R.string.notifications_enable), true);

		// Only ever checks the switch; when the preference is false, the switch keeps its layout
		// state.
		if (notificationsEnabled) {
			enableNotifications.setChecked(true);
		}

		// The listener is attached after the initial setChecked, so restoring the switch does not
		// write the preference again.
		enableNotifications.setOnCheckedChangeListener((buttonView, isChecked) -> {
			PrefManager.with(getActivity()).save(getString(R.string.notifications_enable), isChecked);
		});
	}

	@Override
	public int getLayoutRes() {
		return R.layout.onboard_enable_notifications;
	}
}
