package app.forms;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import validation.FieldValidator;

public final class MaskedFieldErrorBinderB {
    /**
     * Sets the error on the given layout based on the current text of the given masked field.
     */
    public static void bindError(final TextInputEditText field, final TextInputLayout layout) {
        // String.valueOf gives "null" for missing text, so the validator never receives a null.
        layout.setError(FieldValidator.validate(String.valueOf(field.getText())));
    }
}
