/*
 * Accepts text only at exactly expectedLength: afterTextChanged stores the raw text, isValid
 * compares its length, and filter blocks edits that would make it longer.
 */
package input.validation;

import android.text.Editable;
import android.text.Spanned;

/**
 * An {@link TextValidator} implementation which only
 * produces validation results towards one specific length.
 */
public class ExactLengthTextInput implements TextValidator {

  public int     expectedLength;
  public String  value;

  public ExactLengthTextInput(int expectedLength) {
    this.expectedLength = expectedLength;
  }

  @Override
  public boolean isValid() {
    return this.value != null && this.value.length() == this.expectedLength;
  }

  @Override
  public boolean hasValidLength() {
    return this.isValid();
  }

  @Override
  public String getValue() {
    return this.value;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Empty on purpose
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Empty on purpose
  }

  @Override
  public void afterTextChanged(Editable s) {
    this.value = s.toString();
  }

  @Override
  public CharSequence filter(
        CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    // Resulting length is the old length minus the replaced span plus end. For example, with
    // expectedLength 5, typing 2 characters over 1 in a 5-character field gives 6, so "" drops the
    // edit; null keeps it; end 0 lets deletions pass.
    if (end > 0 && (dest.length() - (dend - dstart) + end) > this.expectedLength) {
      return "";

    } else {
      return null;
    }

  }

}
