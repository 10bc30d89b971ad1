/*
 * Reads the theme values for elevation overlays once, at construction: whether overlays are
 * enabled, the overlay and surface colours, and the display density. Missing attributes fall back
 * to false and to colour 0.
 */
package app.ui.overlay;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import com.eltevik.app.cobranca.R;

public class ElevationOverlaySettings {

    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlaySettings(Context context) {
        overlayEnabled =
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density is the pixels-per-dp scale, for example 2.0 on an xhdpi screen.
        displayDensity = context.getResources().getDisplayMetrics().density;
    }

}
