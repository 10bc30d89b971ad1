package app.forms;

import android.widget.EditText;

import app.validation.EmailValidator;

/**
 * Checks the field's current text with {@link EmailValidator}.
 */
public final class FieldTextFormatterC {
    public static String formatText(final EditText field) {
        // Same check as ThirdFieldErrorBinder, returned instead of set on a layout.
        return EmailValidator.validate(field.getText().toString());
    }
}
