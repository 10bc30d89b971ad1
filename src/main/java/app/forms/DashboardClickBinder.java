package app.forms;

import android.widget.TextView;

import com.eltevik.app.cobranca.activity.DashboardActivity;

/**
 * Binds dashboard click listeners to views.
 */
public final class DashboardClickBinder {

    /**
     * Attaches a click listener to the given view, dispatching to the activity
     * with the given position.
     */
    public static void bindClick(final DashboardActivity activity, final int position, final TextView card) {
        // Each call creates a listener that captures the position now; binding again replaces the
        // card's earlier listener.
        final DashboardClickListener listener = new DashboardClickListener(activity, position);
        card.setOnClickListener(listener);
    }
}
