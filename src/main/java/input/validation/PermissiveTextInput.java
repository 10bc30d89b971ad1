/*
 * Accepts any input: both checks return true, no text is tracked so getValue returns null, the
 * watcher callbacks do nothing, and filter returns null so every edit is kept as typed.
 */
package input.validation;

import android.text.Editable;
import android.text.Spanned;

public class PermissiveTextInput implements TextValidator {

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean hasValidLength() {
        return true;
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
