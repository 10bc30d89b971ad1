/*
 * Sets the layout's error to FieldValidator's result for the edit text's current content.
 */
package app.forms

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import validation.FieldValidator

internal object FieldErrorUtil {
    @JvmStatic
    fun showFieldError(editText: EditText, field: TextInputLayout) {
        field.error = FieldValidator.validate(editText.text.toString())
    }
}
