package app.forms;

import android.widget.EditText;

import app.di.util.DocumentValidator;

/**
 * Checks the field's current text with {@link DocumentValidator}.
 */
public final class FieldTextFormatterG {
    public static String formatText(final EditText field) {
        // Same check as FifthFieldErrorBinder, returned instead of set on a layout.
        return DocumentValidator.validate(field.getText().toString());
    }
}
