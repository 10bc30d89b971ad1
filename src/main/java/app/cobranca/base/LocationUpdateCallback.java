/*
 * Receives the location updates that LocationDialogAction starts when no fix is cached. It stops
 * further updates at once, keeps the most accurate fix in the fragment, and reports that fix to
 * the fragment's listener.
 */
package app.cobranca.base;

import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.eltevik.app.cobranca.activity.BaseActivity;

import com.google.android.gms.location.LocationCallback;

public class LocationUpdateCallback extends LocationCallback {
    public final LocationFragment fragment;

    @Override
    public void onLocationResult(final LocationResult locationResult) {
        if (locationResult == null) {
            return;
        }
        final LocationFragment fragment = this.fragment;
        // Removing the updates first makes the request one-shot, so only this batch is handled.
        fragment.locationClient.removeLocationUpdates(fragment.locationCallback);
        // Keep the most accurate location received
        for (Location location : locationResult.getLocations()) {
            // For example, with 15 m stored, a batch of 10 m and 25 m fixes leaves the 10 m fix
            // stored.
            if (this.fragment.lastLocation != null && !(location.getAccuracy() < this.fragment.lastLocation.getAccuracy())) {
                continue;
            }
            this.fragment.lastLocation = location;
        }
        final BaseActivity.LocationFoundListener listener = this.fragment.listener;
        if (listener != null) {
            listener.onLocationFound(this.fragment.lastLocation);
        }
    }

    public LocationUpdateCallback(final LocationFragment fragment) {
        this.fragment = fragment;
    }
}
