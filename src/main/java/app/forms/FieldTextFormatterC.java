package app.forms;

import android.widget.EditText;

import navigation.NavigationHelper;

/**
 * Checks the field's current text with {@link NavigationHelper}.
 */
public final class FieldTextFormatterC {
    public static String formatText(final EditText field) {
        // Same check as ThirdFieldErrorBinder, returned instead of set on a layout.
        return NavigationHelper.validate(field.getText().toString());
    }
}
