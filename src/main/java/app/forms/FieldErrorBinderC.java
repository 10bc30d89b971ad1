package app.forms;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import validation.PhoneValidator;

public final class FieldErrorBinderC {
    /**
     * Sets the error on the given layout based on the current text of the given field.
     */
    public static void bindError(final EditText field, final TextInputLayout layout) {
        // A null from validateCellphone clears the layout's error; any other string is shown.
        layout.setError(PhoneValidator.validateCellphone(field.getText().toString()));
    }
}
