/*
 * A click listener for the single button of a custom alert dialog.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * The button of a one-button alert: runs the callback, then dismisses the dialog. The kind tells
 * the alerts apart (0 a plain alert, 1 an alert with the smile image) and acts the same for every
 * value, as DialogDismissListener does.
 */
public final class DialogActionListener implements View.OnClickListener {

    public final ChatEvents.DialogCallback callback;
    public final Dialog dialog;
    /**
     * Stored but not read by onClick.
     */
    public final int kind;

    public DialogActionListener(ChatEvents.DialogCallback callback, Dialog dialog, int kind) {
        this.callback = callback;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The callback runs first, while the dialog still shows; if it throws, dismiss is not
        // reached.
        callback.onAction();
        dialog.dismiss();
    }
}
