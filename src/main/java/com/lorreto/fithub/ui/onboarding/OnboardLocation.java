/*
 * Onboarding page where the user turns location on. A switch change passes through a fine-location
 * permission check, and the switch only shows on once the permission is held. After that, the
 * choice is saved in preferences and, when enabled, LocationManager fetches the user's location.
 * The fetched user row is inserted into the Users table, and any location name fades into view.
 */
package com.lorreto.fithub.ui.onboarding;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseIntroFragment;
import com.lorreto.fithub.data.models.User;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.services.LocationManager;
import com.squareup.sqlbrite.BriteDatabase;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Allows the user to activate the location service
 */
public class OnboardLocation extends BaseIntroFragment implements LocationManager.LocationManagerCallback, ActivityCompat.OnRequestPermissionsResultCallback {

	@BindView(R.id.main_content) CoordinatorLayout mCoordinatorLayout;

	@BindView(R.id.enableLocation) SwitchCompat mEnableLocation;

	@BindView(R.id.location_name) TextView mLocationNameTV;

	LocationManager mLocationManager;

	@Inject BriteDatabase mBriteDatabase;

	/**
	 * Request code used both to ask for the permission and to recognise its result.
	 */
	int PERMISSION_LOCATIONS = 39;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Injection must come before onLocationFetched can use mBriteDatabase.
		FitnessApp.ins().appComponent().inject(this);

		mLocationManager = new LocationManager(this);

		// Fades the location label out so it only appears once a location name has been fetched.
		alphaAnimation(mLocationNameTV, 1.0f, 0.0f, 100);

		boolean locationEnabled = PrefManager.with(getActivity()).getBoolean(getString(R.string.location_enable), false);

		// A saved enabled flag reruns the enable flow, restoring the switch and fetching the
		// location again when the page is reopened.
		if (locationEnabled) {
			enableLocation(true);
		}

		mEnableLocation.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// The switch is reset to off; handleLocationEnabled sets it to the requested state
			// only once permission is held.
			mEnableLocation.setChecked(false);
			enableLocation(isChecked);
		});
	}

	public void enableLocation(boolean enable) {
		int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			handleLocationEnabled(enable);
		} else {
			// Without the permission, the user is asked for it and nothing is saved; the choice is
			// applied only when a grant comes back.
			ActivityCompat.requestPermissions(getActivity(),
												new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
												PERMISSION_LOCATIONS);
		}
	}

	public void handleLocationEnabled(boolean enable) {
		// The user passed to LocationManager is set only when the host is OnboardingActivity.
		if (getActivity() instanceof OnboardingActivity) {
			mLocationManager.setUser(((OnboardingActivity) getActivity()).getCurrentUser());
		}
		mEnableLocation.setChecked(enable);
		// Saved under the same location_enable key that onViewCreated reads to restore the switch.
		PrefManager.with(getActivity()).save(getString(R.string.location_enable), enable);

		if (enable) {
			mLocationManager.getUserLocation();
		}
	}

	@Override
	public void onLocationFetched(User user) {
		// The user row is inserted even when no location name came back; the label only updates
		// when one did.
		mBriteDatabase.insert("Users", user.toContentValues());

		if (user.getLocation() != null) {
			mLocationNameTV.setText(user.getLocation());
			alphaAnimation(mLocationNameTV, 0.0f, 1.0f, 800);
		}
	}

	@Override
	public void onErrorFetchingLocation(Throwable ex) {
		Timber.e(ex, "Error fetching user location: " + ex.getLocalizedMessage());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_LOCATIONS) {
			// An empty result array, as for an interrupted request, counts as a denial; a grant
			// always enables location.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				handleLocationEnabled(true);
			} else if (mCoordinatorLayout != null) {
				Snackbar.make(mCoordinatorLayout, "Location Permission is required", Snackbar.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public int getLayoutRes() {
		return R.layout.onboard_location;
	}
}
