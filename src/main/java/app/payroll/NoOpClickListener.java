package app.payroll;

import android.view.View;

/**
 * Listener de clique que não faz nada.
 */

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Stateless, so one shared instance serves every view.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
