package app.forms;

import android.widget.EditText;

import validation.EmailValidator;

/**
 * Checks the field's current text with {@link EmailValidator}.
 */
public final class FieldTextFormatterF {
    public static String formatText(final EditText field) {
        // Same check as SecondFieldErrorBinder, returned instead of set on a layout.
        return EmailValidator.validate(field.getText().toString());
    }
}
