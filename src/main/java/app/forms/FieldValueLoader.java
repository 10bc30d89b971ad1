package app.forms;

import android.widget.EditText;

import app.account.model.Address;

/**
 * Copies the field's current text into the given {@link Address}.
 */
public final class FieldValueLoader {
    public static void loadValue(final EditText input, final Address address) {
        // Only the complement changes; the text is stored untrimmed, as typed.
        address.setComplement(input.getText().toString());
    }
}
