/*
 * Handles one batch of location updates for a BaseActivity. It unregisters itself, keeps the fix
 * with the smallest accuracy radius in activity.lastLocation, and hands that fix to the activity's
 * stored listener.
 */
package com.eltevik.app.cobranca.activity;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationCallback;

public class LocationUpdateCallback extends LocationCallback {

    public final BaseActivity activity;

    public LocationUpdateCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
            return;
        }

        // Unregistering first makes each registration deliver a single batch.
        activity.locationClient.removeLocationUpdates(activity.locationCallback);
        for (Location location : locationResult.getLocations()) {
            // A previously stored fix still competes. With a stored 20 m fix and new fixes of 35 m
            // and 12 m, the 12 m fix is kept.
            if (activity.lastLocation == null || location.getAccuracy() < activity.lastLocation.getAccuracy()) {
                activity.lastLocation = location;
            }
        }

        if (activity.locationListener != null) {
            activity.locationListener.onLocationFound(activity.lastLocation);
        }
    }
}
