package app.forms;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import validation.PhoneValidator;

public final class FirstFieldErrorBinder {
    /**
     * Sets the error on the given layout based on the current text of the given field.
     */
    public static void bindError(final EditText field, final TextInputLayout layout) {
        // A null from validatePhone clears the layout's error; any other string is shown.
        layout.setError(PhoneValidator.validatePhone(field.getText().toString()));
    }
}
