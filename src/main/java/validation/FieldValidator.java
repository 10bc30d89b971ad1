/*
 * Static check that a required text field holds something.
 */
package validation;

import android.text.TextUtils;

/**
 * The check of a required field. Returns null when the text passes and otherwise the message to
 * show on the field.
 */
public final class FieldValidator {

    private FieldValidator() {
    }

    /**
     * Null, "" and blank text fail.
     */
    public static String validate(String text) {
        // isEmpty handles null before trim is called; trim turns "  " into "", so blank text fails
        // too.
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            return "O campo é obrigatório";
        }
        return null;
    }
}
