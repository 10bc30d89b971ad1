/*
 * Validates non-empty text up to maxLength: afterTextChanged keeps the trimmed text and isValid
 * checks it, while filter never blocks input, so longer text can still be typed and only fails
 * validation.
 */
package input.validation;

import android.text.Editable;
import android.text.Spanned;

public class MaxLengthTextInput implements TextValidator {

  public String value;

  public int maxLength;

  public MaxLengthTextInput(final int maxLengthIn) {
    this.maxLength = maxLengthIn;
  }

  @Override
  public boolean isValid() {
    // Trimming happens first, so a field holding only spaces becomes "" and fails the
    // length-above-zero check.
    return this.value != null &&
          this.value.length() > 0 &&
          this.value.length() <= this.maxLength;
  }

  @Override
  public boolean hasValidLength() {
    return isValid();
  }

  @Override
  public String getValue() {
    return this.value;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Empty
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Empty
  }

  @Override
  public void afterTextChanged(Editable editable) {
    this.value = editable.toString().trim();
  }

  @Override
  public CharSequence filter(
        CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    return null;
  }

}
