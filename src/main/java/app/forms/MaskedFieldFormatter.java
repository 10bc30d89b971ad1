package app.forms;

import com.google.android.material.textfield.TextInputEditText;

import installment.InstallmentValidator;

/**
 * Checks a masked field's current text with {@link InstallmentValidator}.
 */
public final class MaskedFieldFormatter {
    public static String formatText(final TextInputEditText field, final int a, final int b) {
        // Same check as MaskedFieldErrorBinder, returned instead of set on a layout.
        return InstallmentValidator.validate(String.valueOf(field.getText()), a, b);
    }
}
