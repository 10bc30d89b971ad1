package app.forms;

import android.widget.EditText;

import validation.FieldValidator;

/**
 * Checks the field's current text with {@link FieldValidator}.
 */
public final class FieldTextFormatterA {
    public static String formatText(final EditText field) {
        // Same check as FieldErrorBinderB, returned instead of set on a layout.
        return FieldValidator.validate(field.getText().toString());
    }
}
