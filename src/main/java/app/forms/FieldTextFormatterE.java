package app.forms;

import android.widget.EditText;

import app.camera.DateValidator;

/**
 * Checks the field's current text with {@link DateValidator}.
 */
public final class FieldTextFormatterE {
    public static String formatText(final EditText field) {
        // Same check as FourthFieldErrorBinder, returned instead of set on a layout.
        return DateValidator.validate(field.getText().toString());
    }
}
