/*
 * Shows EmailValidator's result for the field's current text as the layout's error; passing null
 * to setError clears it.
 */
package app.forms;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.validation.EmailValidator;

public final class ThirdFieldErrorBinder {
    public static void bindError(final EditText field, final TextInputLayout layout) {
        layout.setError(EmailValidator.validate(field.getText().toString()));
    }
}
