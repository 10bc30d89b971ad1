/*
 * Static dp conversions based on the system display metrics, which ignore per-app configuration
 * overrides.
 */
package display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts sizes given in dp with the screen's metrics, so callers need no Context.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dpToPx(float dp) {
        // At density 2.0, 16 dp gives 32 px; at 1.5, 10.3 dp gives 15.45, rounded to 15.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * dp to the sp value for TextView.setTextSize, so the text keeps that size whatever the
     * user's font scale.
     */
    public static float toSp(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // With density 2.0 and font scale 1.3 (scaledDensity 2.6), 10 dp gives about 7.69 sp,
        // which setTextSize turns back into 20 px.
        return dp * metrics.density / metrics.scaledDensity;
    }
}
