package app.forms;

import android.widget.EditText;

import validation.PhoneValidator;

/**
 * Checks the field's current text with {@link PhoneValidator}.
 */
public final class FieldTextFormatterB {
    public static String formatText(final EditText field) {
        // Same check as FieldErrorBinderC, returned instead of set on a layout.
        return PhoneValidator.validateCellphone(field.getText().toString());
    }
}
