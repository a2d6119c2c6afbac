/*
 * Reads a one-shot GPS fix through GpsTracker and, when both a user and a callback are set, copies
 * the coordinates onto that user and sends it to FithubApi. The request runs on an IO thread, and
 * the server's user or the error reaches the callback on the main thread. Callers build it with
 * the callback, call setUser, then call getUserLocation.
 */
package com.lorreto.fithub.services;

import android.location.Location;

import com.lorreto.fithub.FitnessApp;
import com.lorreto.fithub.data.api.FithubApi;
import com.lorreto.fithub.data.models.User;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LocationManager {

    @Inject FithubApi mFithubApi;

    User mUser;

    GpsTracker mGpsTracker;

    LocationManagerCallback mLocationManagerCallback;

    public interface LocationManagerCallback {
        void onLocationFetched(User user);
        void onErrorFetchingLocation(Throwable throwable);
    }

    /**
     * Injection runs before the tracker is built, so mFithubApi is ready before any update is
     * sent.
     */
    public LocationManager() {
        FitnessApp.ins().appComponent().inject(this);
        mGpsTracker = new GpsTracker(FitnessApp.ins().getApplicationContext());
    }

    /**
     * Chains to the no-arg constructor so injection and GpsTracker setup still happen.
     */
    public LocationManager(LocationManagerCallback locationManagerCallback) {
        this();
        this.mLocationManagerCallback = locationManagerCallback;
    }

    /**
     * GPS is stopped right after reading, so each call yields one fix.
     */
    public void getUserLocation() {
        Location loc = mGpsTracker.getLocation();
        mGpsTracker.stopUsingGPS();
        updateUserData(loc);
    }

    public Location getUserLocationWithoutUpdate() {
        Location loc = mGpsTracker.getLocation();
        mGpsTracker.stopUsingGPS();

        return loc;
    }

    public User getUser() {
        return mUser;
    }

    public LocationManager setUser(User user) {
        this.mUser = user;
        return this;
    }

    /**
     * Without both a user and a callback the fix is dropped silently. When both are set, location
     * must be non-null, since it is read unguarded. The user is changed in place before the
     * request, so getUser shows the new coordinates even if the request fails.
     */
    public void updateUserData(Location location) {

        if(mUser != null && mLocationManagerCallback != null) {
            Timber.d("Location: %s, %s", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            mUser.setLatitude(location.getLatitude());
            mUser.setLongitude(location.getLongitude());

            mFithubApi.updateUserWithNewLocation(mUser, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> mLocationManagerCallback.onLocationFetched(response.getData()), throwable ->
                            mLocationManagerCallback.onErrorFetchingLocation(throwable));
        }
    }
}
