package app.forms;

import android.widget.EditText;

import app.account.model.Address;

/**
 * Copies the field's current text into the given {@link Address}.
 */
public final class FieldValueSaver {
    public static void saveValue(final EditText input, final Address address) {
        // Only the zip code changes; the text is stored untrimmed, as typed.
        address.setZipCode(input.getText().toString());
    }
}
