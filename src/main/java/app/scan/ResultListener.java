/*
 * Callback interface that hands a GoogleMap instance to its implementer through onResult.
 */
package app.scan;

import com.google.android.gms.maps.GoogleMap;

public interface ResultListener {

    void onResult(GoogleMap decodeResult);

}
