package app.forms;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import installment.InstallmentValidator;

public final class MaskedFieldErrorBinder {
    /**
     * Sets the error on the given layout based on the current text of the given masked field.
     */
    public static void bindError(final TextInputEditText field, final int a, final int b, final TextInputLayout layout) {
        // String.valueOf yields "null" for missing text instead of throwing; a and b reach the
        // validator unchanged.
        layout.setError(InstallmentValidator.validate(String.valueOf(field.getText()), a, b));
    }
}
