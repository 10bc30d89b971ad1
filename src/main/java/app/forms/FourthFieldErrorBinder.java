/*
 * Shows DateValidator's result for the field's current text as the layout's error; passing null to
 * setError clears it.
 */
package app.forms;

import android.widget.EditText;

import app.camera.DateValidator;

import com.google.android.material.textfield.TextInputLayout;

public final class FourthFieldErrorBinder {
    public static void bindError(final EditText field, final TextInputLayout layout) {
        layout.setError(DateValidator.validate(field.getText().toString()));
    }
}
