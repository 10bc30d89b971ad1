/*
 * Acts for a LocationFragment in two roles, chosen by mode. As a dialog callback it either asks
 * for the location permissions (mode 0) or opens the system location settings (any other mode). As
 * a success listener for the last known location, it updates the fragment's lastLocation and
 * reports it to the fragment's listener. All the state it reads or writes lives on the fragment.
 */
package app.cobranca.base;

import android.content.Intent;
import android.location.Location;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.eltevik.app.cobranca.activity.BaseActivity;

import dialogs.ChatEvents;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationDialogAction implements ChatEvents.DialogCallback, OnSuccessListener {
    public final int mode;
    public final LocationFragment fragment;

    @Override
    public void onAction() {
        switch (this.mode) {
            case 0: {
                final Fragment fragment = this.fragment;
                int noCode = LocationFragment.NO_CODE;
                // Below API 23 permissions are granted at install, so mode 0 then does nothing at
                // all.
                if (Build.VERSION.SDK_INT < 23) {
                    break;
                }
                // Request code 111 is the one LocationFragment.onRequestPermissionsResult checks
                // before it retries requestLocation.
                fragment.requestPermissions(new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" }, 111);
                break;
            }
            default: {
                final LocationFragment fragment = this.fragment;
                int noCode = LocationFragment.NO_CODE;
                // Opens the device location settings screen and then hides any progress dialog the
                // fragment is showing.
                fragment.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 5);
                fragment.dismissProgress();
                break;
            }
        }
    }

    @Override
    public void onSuccess(final Object o) {
        // A null result means the provider has no cached fix. With no earlier fix, a fresh update
        // request starts, and its answer arrives in LocationUpdateCallback. With an earlier fix,
        // that fix is reported again.
        if (o == null) {
            if (((LocationFragment)this.fragment).lastLocation == null) {
                ((LocationFragment)this.fragment).locationClient.requestLocationUpdates(((LocationFragment)this.fragment).locationRequest, ((LocationFragment)this.fragment).locationCallback, null);
            }
            else {
                final BaseActivity.LocationFoundListener listener = ((LocationFragment)this.fragment).listener;
                if (listener != null) {
                    listener.onLocationFound(((LocationFragment)this.fragment).lastLocation);
                }
            }
            return;
        }
        // A lower accuracy value means a tighter radius, so the new fix replaces the stored one
        // only when it is tighter. With 20 m stored, a new 8 m fix replaces it. A new 30 m fix
        // leaves the old one, which is still reported below.
        if (((LocationFragment)this.fragment).lastLocation == null || ((Location)o).getAccuracy() < ((LocationFragment)this.fragment).lastLocation.getAccuracy()) {
            ((LocationFragment)this.fragment).lastLocation = (Location)o;
        }
        final BaseActivity.LocationFoundListener listener2 = ((LocationFragment)this.fragment).listener;
        if (listener2 != null) {
            listener2.onLocationFound(((LocationFragment)this.fragment).lastLocation);
        }
    }

    public LocationDialogAction(final LocationFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
