/*
 * Sets a TextView's text color from a color resource id, resolved through the activity's
 * resources.
 */
package app.attachment;

import android.app.Activity;
import android.widget.TextView;

public final class TextColors {

    public static void setTextColorRes(Activity activity, int colorId, TextView textView) {
        textView.setTextColor(activity.getResources().getColor(colorId));
    }

}
