package app.forms;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import navigation.NavigationHelper;

public final class ThirdFieldErrorBinder {
    public static void bindError(final EditText field, final TextInputLayout layout) {
        // Checks the current text with NavigationHelper; a null result clears the error.
        layout.setError(NavigationHelper.validate(field.getText().toString()));
    }
}
