/*
 * Serves a BaseActivity in two roles: a dialog button action selected by kind, and the success
 * handler of a location lookup. On a non-null location it keeps the more accurate of the stored
 * and new fix in the activity's lastLocation and reports that fix to the activity's
 * locationListener, if one is set. On a null location with nothing stored, it asks the activity's
 * location client for updates, using the activity's request and callback.
 */
package app.forms;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.eltevik.app.cobranca.activity.BaseActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import dialogs.ChatEvents;

/**
 * Dialog button callback and location result handler for {@link BaseActivity}.
 *
 * <p>{@code kind} 0 opens the location settings, 1 requests the location permissions and any
 * other value opens the location settings and hides the progress.
 */
public final class LocationCallbackHandler implements //
        ChatEvents.DialogCallback, //
        OnSuccessListener {
    public final int kind;
    public final BaseActivity activity;

    public LocationCallbackHandler(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        // With a null result, either location updates start, and their results go to the
        // activity's locationCallback rather than back here, or the previously stored fix is
        // reported again.
        if (location == null) {
            if (activity.lastLocation == null) {
                activity.locationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, null);
            } else if (activity.locationListener != null) {
                activity.locationListener.onLocationFound(activity.lastLocation);
            }
        } else {
            // keep the more accurate of the stored and the new location
            if (activity.lastLocation == null || location.getAccuracy() < activity.lastLocation.getAccuracy()) {
                // A lower getAccuracy value means a smaller error radius in metres: a stored 20 m
                // fix is replaced by a new 8 m one but kept against a 35 m one, and in both cases
                // the listener then receives the stored fix.
                activity.lastLocation = location;
            }
            if (activity.locationListener != null) {
                activity.locationListener.onLocationFound(activity.lastLocation);
            }
        }
    }

    @Override
    public void onAction() {
        BaseActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Request code 5 is returned with the result when the location settings screen
                // closes.
                activity.startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 5);
                break;
            case 1:
                // Runtime permission requests exist only from API 23, so on older devices this
                // kind does nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Request code 111 comes back with the user's answer to this permission
                    // request.
                    activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
                }
                break;
            default:
                activity.startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 5);
                // Same settings screen as kind 0, but the activity's progress indicator is also
                // hidden.
                activity.hideProgress();
                break;
        }
    }
}
