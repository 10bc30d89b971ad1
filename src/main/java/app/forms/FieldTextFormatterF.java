package app.forms;

import android.widget.EditText;

import app.validation.PostalCodeValidator;

/**
 * Checks the field's current text with {@link PostalCodeValidator}.
 */
public final class FieldTextFormatterF {
    public static String formatText(final EditText field) {
        // Same check as SecondFieldErrorBinder, returned instead of set on a layout.
        return PostalCodeValidator.validate(field.getText().toString());
    }
}
