/*
 * Stores an EditText's current text as a string in a Bundle under the given key.
 */
package app.account.listener;

import android.os.Bundle;
import android.widget.EditText;

public final class EditTextBundles {

    public static void putText(EditText editText, Bundle bundle, String key) {
        bundle.putString(key, editText.getText().toString());
    }
}
