/*
 * Shows DocumentValidator's result for the field's current text as the layout's error; passing
 * null to setError clears it.
 */
package app.forms;

import android.widget.EditText;

import app.di.util.DocumentValidator;

import com.google.android.material.textfield.TextInputLayout;

public final class FifthFieldErrorBinder {
    public static void bindError(final EditText field, final TextInputLayout layout) {
        layout.setError(DocumentValidator.validate(field.getText().toString()));
    }
}
