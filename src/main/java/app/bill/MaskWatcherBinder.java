package app.bill;

import android.widget.EditText;

import app.util.MaskedInputWatcher;

/**
 * Attaches a masked-input watcher for the target field to the trigger field.
 */
public final class MaskWatcherBinder {
    /**
     * The watcher listens to triggerView, while target is handed to it and may be a different
     * field.
     */
    public static void addMaskWatcher(int mask, EditText target, EditText triggerView) {
        triggerView.addTextChangedListener(new MaskedInputWatcher(mask, target));
    }
}
