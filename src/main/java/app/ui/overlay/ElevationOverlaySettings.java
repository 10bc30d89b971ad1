package app.ui.overlay;

import android.content.Context;

import theme.ThemeAttributes;

import com.eltevik.app.cobranca.R;

import util.NavigationHelper;

/**
 * Reads elevation overlay theme values once. If an attribute is not resolved, the overlay is
 * disabled and both colors are 0.
 */
public class ElevationOverlaySettings {

    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlaySettings(Context context) {
        overlayEnabled =
                ThemeAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        overlayColor = NavigationHelper.resolveColor(context, R.attr.elevationOverlayColor, 0);
        surfaceColor = NavigationHelper.resolveColor(context, R.attr.colorSurface, 0);
        displayDensity = context.getResources().getDisplayMetrics().density;
    }

}
