/*
 * Onboarding page with a switch that passes its checked state to the hosting OnboardingActivity
 * through updateGlobalConnect. A button on the page opens AddFriendsActivity.
 */
package com.lorreto.fithub.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseIntroFragment;
import com.lorreto.fithub.ui.leaderboard.AddFriendsActivity;

public class OnboardConnectFriends extends BaseIntroFragment {

	@BindView(R.id.enable_global) SwitchCompat mSwitchCompat;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mSwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// When the page is hosted by any other activity, switch changes have no effect.
			if (getActivity() instanceof OnboardingActivity) {
				((OnboardingActivity) getActivity()).updateGlobalConnect(isChecked);
			}
		});
	}

	@OnClick(R.id.connectFriends)
	public void connectWithFriends(View v) {
		// Opened as a normal activity on top of onboarding, so back returns here.
		startActivity(new Intent(getActivity(), AddFriendsActivity.class));
	}

	@Override
	public int getLayoutRes() {
		return R.layout.onboard_connect_friends;
	}
}
