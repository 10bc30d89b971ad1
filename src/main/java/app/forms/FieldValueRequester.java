package app.forms;

import android.widget.EditText;

import app.account.model.Address;

/**
 * Copies the field's current text into the given {@link Address}.
 */
public final class FieldValueRequester {
    public static void requestValue(final EditText input, final Address address) {
        // Only the street changes; the text is stored untrimmed, as typed.
        address.setStreet(input.getText().toString());
    }
}
