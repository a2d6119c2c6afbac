package com.lorreto.fithub.ui.linking;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;

import hugo.weaving.DebugLog;

import timber.log.Timber;

/**
 * This class will connect our apps with Google Fit and Authorize the Fithub App
 */

public class GoogleFitAuthManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private OnGoogleFitConnected mOnGoogleFitConnected;
    private OnGoogleFitRemoved mOnGoogleFitRemoved;

    /**
     * Flag to prevent the app from offering to resolve connection failures repeatedly
     * with the user while the user is resolving another failure.
     */
    private boolean authInProgress = false;

    /**
     * Request code for the resolution activity. The host must pass onActivityResult here, or
     * authInProgress stays true and later failures are not resolved.
     */
    public static final int REQUEST_OAUTH = 146;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Set when a revoke is requested before the client exists. onConnected then finishes the
     * revoke.
     */
    private boolean isRemoving = false;

    /**
     * The current activity that we're running on
     * This will be needed to connect and auth the Google API Client
     */
    private Activity mActivity;

    public GoogleFitAuthManager(Activity activity) {
        mActivity = activity;
    }

    public GoogleFitAuthManager(Activity activity, OnGoogleFitConnected onGoogleFitConnected) {
        mActivity = activity;
        mOnGoogleFitConnected = onGoogleFitConnected;
    }

    public GoogleFitAuthManager(OnGoogleFitConnected onGoogleFitConnected, OnGoogleFitRemoved onGoogleFitRemoved, Activity activity) {
        mOnGoogleFitConnected = onGoogleFitConnected;
        mOnGoogleFitRemoved = onGoogleFitRemoved;
        mActivity = activity;
    }

    public GoogleFitAuthManager setOnGoogleFitRemoved(OnGoogleFitRemoved removed) {
        mOnGoogleFitRemoved = removed;
        return this;
    }

    /**
     * Builds and Starts the GoogleApiClient
     */
    public void startApiClient() {

        // The client is built once and reused. Later calls only reconnect it.
        if(mGoogleApiClient == null) {
            // Create the Google API Client
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity);

            builder.addApi(Fitness.HISTORY_API)
                    .addApi(Fitness.CONFIG_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"));

            // Adding the connection listeners
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);

            mGoogleApiClient = builder.build();
        }

        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Listeners are optional, and a null listener is skipped.
        if (mOnGoogleFitConnected != null) {
            mOnGoogleFitConnected.onGoogleFitConnected();
        }

        if(isRemoving) {
            revokeGoogleFitAccess();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Timber.d("Connection failed. Cause: " + result.toString());

        // If the error has a resolution, use the PendingIntent to start a Google Play services activity that can resolve error.
        if (!result.hasResolution()) {
            if (mActivity != null) {
                // Show the localized error dialog
                GooglePlayServicesUtil.showErrorDialogFragment(result.getErrorCode(), mActivity,
                        null, 0, dialog -> {});
            }
            return;
        }
        // The failure has a resolution. Resolve it.
        // Called typically when the app is not yet authorized, and an  authorization
        // dialog is displayed to the user.
        else if (!authInProgress) {
            try {
                Timber.i("Attempting to resolve failed connection");
                authInProgress = true;
                result.startResolutionForResult(mActivity, REQUEST_OAUTH);
            } catch (IntentSender.SendIntentException e) {
                Timber.e(e, "Exception while starting resolution activity: %s", e.getMessage());
            }
        }
    }

    public void onStart() {
        // Connect to the Fitness API
        Timber.d("Connecting...");
        // Skips connect() while a connection attempt is already running.
        if(mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    public void onStop() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Drops the client reference, so the next startApiClient() builds a new one.
     */
    public void onDestroy() {
        mGoogleApiClient = null;
    }

    /**
     * Paired with onResume: callbacks are not delivered while the host is paused.
     */
    public void onPause() {
        if(mGoogleApiClient != null) {
            mGoogleApiClient.unregisterConnectionCallbacks(this);
            mGoogleApiClient.unregisterConnectionFailedListener(this);
        }
    }

    public void onResume() {
        if(mGoogleApiClient != null) {
            mGoogleApiClient.registerConnectionCallbacks(this);
            mGoogleApiClient.registerConnectionFailedListener(this);
        }
    }

    /**
     * If the client exists but is not connected, this call does nothing.
     */
    @DebugLog
    void revokeGoogleFitAccess() {
        if (mGoogleApiClient != null) {
            if(mGoogleApiClient.isConnected()) {
                PendingResult<Status> pendingResult = Fitness.ConfigApi.disableFit(mGoogleApiClient);
                // Requires mOnGoogleFitRemoved to be set. The callback fires whatever the returned
                // status.
                pendingResult.setResultCallback((status) -> {
                    isRemoving = false;
                    mOnGoogleFitRemoved.onGoogleFitRemoved();
                });
            }
        } else {
            // Connect first; access is revoked once the client is connected
            isRemoving = true;
            startApiClient();
        }
    }

    /**
     * Any result for REQUEST_OAUTH clears the flag, but only RESULT_OK reconnects.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OAUTH) {
            authInProgress = false;

            if (resultCode == Activity.RESULT_OK && mGoogleApiClient != null) {
                // Make sure the app is not already connected or attempting to connect
                if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    public interface OnGoogleFitConnected {
        void onGoogleFitConnected();
    }

    public interface OnGoogleFitRemoved {
        void onGoogleFitRemoved();
    }
}
