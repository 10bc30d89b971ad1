package app.forms;

import android.widget.EditText;

public final class IntFieldParser {
    /**
     * Parses the current text of the given field as an int.
     */
    public static int parseInt(final EditText field) {
        // Throws NumberFormatException on empty, non-numeric or out-of-range text.
        return Integer.parseInt(String.valueOf(field.getText()));
    }
}
