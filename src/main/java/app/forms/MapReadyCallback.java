package app.forms;

import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.maps.model.LatLng;
import com.eltevik.app.cobranca.activity.DetailActivity;

import decoding.DecodeResult;
import mapdelegates.CameraFactoryDelegate;
import mapdelegates.MapDelegate;
import mapmodel.MarkerSpec;
import mapmodel.RemoteCallException;
import mapready.MapReadyHandler;
import validation.FieldChecks;
import wrapping.WrappedObject;

import android.os.RemoteException;

import java.util.Objects;

/**
 * Stores the ready map on the {@link DetailActivity}, adds a marker at the activity's position
 * and moves the camera there.
 */
public final class MapReadyCallback implements MapReadyHandler {
    public final DetailActivity activity;

    @Override
    public final void onMapReady(DecodeResult googleMap) {
        DetailActivity activity = this.activity;
        // Stored before the position check, so the map is kept even if this method throws.
        activity.googleMap = googleMap;
        MarkerSpec innerOptions = new MarkerSpec();
        LatLng latLng = activity.position;
        // Without a position, nothing is drawn and IllegalArgumentException is thrown at the end.
        if (latLng != null) {
            innerOptions.position = latLng;
            try {
                ((MapDelegate) googleMap.delegate)
                        .addMarker(innerOptions);
            } catch (RemoteException e) {
                // Remote failures are rethrown unchecked, so the camera is never moved after a
                // failed marker.
                throw new RemoteCallException(e);
            }
            LatLng latLng2 = activity.position;
            WrappedObject cameraUpdate;
            try {
                CameraFactoryDelegate factory = FieldChecks.cameraFactory;
                d_2.j(factory, "CameraUpdateFactory is not initialized");
                // Camera centred on the position at zoom level 15.
                cameraUpdate = factory.newLatLngZoom(latLng2, 15f);
                Objects.requireNonNull(cameraUpdate, "null reference");
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
            DecodeResult map = activity.googleMap;
            try {
                ((MapDelegate) map.delegate).moveCamera(cameraUpdate);
                // Returning here skips the null-position throw below.
                return;
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
        throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    }

    public MapReadyCallback(DetailActivity activity) {
        this.activity = activity;
    }
}
