package app.forms;

import com.google.android.material.textfield.TextInputEditText;

import validation.FieldValidator;

/**
 * Checks the field's current text with {@link FieldValidator}.
 */
public final class FieldTextFormatterH {
    public static String formatText(final TextInputEditText field) {
        // Same check as MaskedFieldErrorBinderB, returned instead of set on a layout.
        return FieldValidator.validate(String.valueOf(field.getText()));
    }
}
