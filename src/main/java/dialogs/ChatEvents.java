/*
 * A holder, never instantiated, of small callback interfaces for the app's dialogs and one static
 * helper that builds and shows a two-button AlertDialog.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The callback types of the app's dialogs, and the two-button confirmation dialog.
 */
public final class ChatEvents {

    /**
     * The private constructor leaves the class as a home for types and a static method only.
     */
    private ChatEvents() {
    }

    /**
     * The action of a one-button alert, run when its button is tapped (see DialogActionListener).
     */
    public interface DialogCallback {
        void onAction();
    }

    /**
     * Receives the text of the password dialog's field when it is confirmed.
     */
    public interface PasswordCallback {
        void onPasswordConfirmed(String password);
    }

    /**
     * The two buttons of {@link #showConfirmDialog}: onConfirm for the first, onCancel for the
     * second.
     */
    public interface Listener {
        /**
         * Since back and outside taps do not close the dialog, it usually ends in one of these two
         * calls.
         */
        void onConfirm();

        void onCancel();
    }

    /**
     * Marks the holder of a bill row (app.bill2.DialogCallback) handed to the reemit dialog's
     * confirm listener, which casts it back.
     */
    public interface EventCallback {
    }

    /**
     * Marks the holder of a bill row (app.bill2.DialogCallback) handed to the cancel dialog's
     * confirm listener, which casts it back.
     */
    public interface ActionCallback {
    }

    /**
     * Shows a dialog that only its two buttons close; each button dismisses it and then calls the
     * listener.
     */
    public static void showConfirmDialog(Context context, String title, String message,
            String confirmText, String cancelText, final Listener listener) {
        // show creates and displays the dialog in one call; the dialog is not returned, so a
        // caller cannot dismiss it from outside.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(cancelText, (dialog, which) -> listener.onCancel())
                .show();
    }
}
