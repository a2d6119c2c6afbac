package com.lorreto.fithub.services;

import android.content.Context;
import android.location.Location;

/**
 * Takes the device's last known fix, from GPS or else from the network.
 */
public class GpsTracker {

    private final android.location.LocationManager mLocationManager;

    public GpsTracker(Context context) {
        mLocationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Never null: without a fix, or without the location permission, the location is 0, 0.
     */
    public Location getLocation() {
        Location location = null;
        try {
            location = mLocationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = mLocationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // Location permission not granted.
        }
        return location != null ? location : new Location("none");
    }

    /**
     * Only the last known fix is read, so no updates are left running.
     */
    public void stopUsingGPS() {
    }
}
