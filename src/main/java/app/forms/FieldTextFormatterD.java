package app.forms;

import android.widget.EditText;

import validation.PhoneValidator;

/**
 * Checks the field's current text with {@link PhoneValidator}.
 */
public final class FieldTextFormatterD {
    public static String formatText(final EditText field) {
        // Same check as FirstFieldErrorBinder, returned instead of set on a layout.
        return PhoneValidator.validatePhone(field.getText().toString());
    }
}
