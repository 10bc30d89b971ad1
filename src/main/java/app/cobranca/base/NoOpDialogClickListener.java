/*
 * Dialog button listener that does nothing, used by showSimpleDialog. The platform closes the
 * AlertDialog itself on the press, and the single shared INSTANCE serves every such dialog.
 */
package app.cobranca.base;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        int noCode = LocationFragment.NO_CODE;
    }
}
