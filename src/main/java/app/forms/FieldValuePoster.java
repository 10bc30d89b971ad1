package app.forms;

import android.widget.EditText;

import app.account.model.Address;

/**
 * Copies the field's current text into the given {@link Address}.
 */
public final class FieldValuePoster {
    public static void postValue(final EditText input, final Address address) {
        // Only the house number changes; the text is stored untrimmed, as typed.
        address.setHouseNumber(input.getText().toString());
    }
}
