package app.forms;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.eltevik.app.cobranca.activity.DetailActivity;

/**
 * Click listener for {@link DetailActivity}: {@code kind} 0 opens the activity's position in an
 * app chosen by the user, any other value toggles the visibility of the map group.
 */
public final class DetailClickListener implements View.OnClickListener {

    public final DetailActivity activity;
    public final int kind;

    public DetailClickListener(DetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Throws NullPointerException if the activity has no position yet.
                LatLng latLng = activity.position;
                // A geo URI with a query drops a pin at the coordinates, e.g.
                // geo:0,0?q=-23.5,-46.6.
                String path = "geo:0,0?q="
                        + latLng.latitude
                        + ","
                        + latLng.longitude;
                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(path));
                // The chooser makes the user pick an app each time rather than a default.
                activity.startActivity(new Intent(Intent.createChooser(intent, "Abrir")));
                break;
            default:
                int current = activity.mapGroup.getVisibility();
                // Anything not visible, including INVISIBLE, becomes VISIBLE.
                activity.mapGroup.setVisibility(current == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
