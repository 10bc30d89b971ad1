/*
 * Handles the map becoming ready for a DetailActivity: it stores the GoogleMap on the activity,
 * then places a marker at the activity's position and moves the camera there at zoom 15. The
 * activity's position must already be set when the map becomes ready. If it is null, the callback
 * throws IllegalArgumentException, and by then the map has already been stored.
 */
package app.forms;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.eltevik.app.cobranca.activity.DetailActivity;

import java.util.Objects;

/**
 * Stores the ready map on the {@link DetailActivity}, adds a marker at the activity's position
 * and moves the camera there.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final DetailActivity activity;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        DetailActivity activity = this.activity;
        // The map is stored before the position check, so the activity keeps it even when the
        // check below throws.
        activity.googleMap = googleMap;
        MarkerOptions innerOptions = new MarkerOptions();
        LatLng latLng = activity.position;
        if (latLng != null) {
            innerOptions.position(latLng);
            // Each catch rethrows RuntimeRemoteException unchanged, so map service errors reach
            // the caller as they are.
            try {
                googleMap
                        .addMarker(innerOptions);
            } catch (RuntimeRemoteException e) {
                throw e;
            }
            LatLng latLng2 = activity.position;
            CameraUpdate cameraUpdate;
            try {
                // Zoom 15 is fixed. Because moveCamera is used, the camera jumps to the position
                // without animation.
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng2, 15f);
                Objects.requireNonNull(cameraUpdate, "null reference");
            } catch (RuntimeRemoteException e) {
                throw e;
            }
            // Reads the map back from the activity; it is the same object stored from googleMap
            // above.
            GoogleMap map = activity.googleMap;
            try {
                map.moveCamera(cameraUpdate);
                return;
            } catch (RuntimeRemoteException e) {
                throw e;
            }
        }
        throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    }

    public MapReadyCallback(DetailActivity activity) {
        this.activity = activity;
    }
}
