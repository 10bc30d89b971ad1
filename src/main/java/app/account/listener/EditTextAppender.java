/*
 * Appends an EditText's current text to a StringBuilder as a plain string.
 */
package app.account.listener;

import android.widget.EditText;

public final class EditTextAppender {

    public static void appendText(EditText editText, StringBuilder sb) {
        sb.append(editText.getText().toString());
    }
}
