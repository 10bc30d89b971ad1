package app.forms;

import android.widget.EditText;

import validation.FieldChecks;

/**
 * Checks the field's current text with {@link FieldChecks}.
 */
public final class FieldTextFormatterD {
    public static String formatText(final EditText field) {
        // Same check as FirstFieldErrorBinder, returned instead of set on a layout.
        return FieldChecks.validateText(field.getText().toString());
    }
}
