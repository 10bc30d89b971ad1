/*
 * Joins InputFilter and TextWatcher, so one object can be set as a field's filter and also added
 * as its text listener.
 */
package input.validation;

import android.text.InputFilter;
import android.text.TextWatcher;

/**
 * A field rule that filters and watches the text as it is typed and then says whether the value
 * is complete and valid.
 */
public interface TextValidator extends InputFilter, TextWatcher {

    String getValue();

    boolean isValid();

    boolean hasValidLength();
}
