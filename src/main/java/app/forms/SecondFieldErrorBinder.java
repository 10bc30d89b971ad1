package app.forms;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.validation.PostalCodeValidator;

public final class SecondFieldErrorBinder {
    public static void bindError(final EditText field, final TextInputLayout layout) {
        // Checks the current text with PostalCodeValidator; a null result clears the error.
        layout.setError(PostalCodeValidator.validate(field.getText().toString()));
    }
}
