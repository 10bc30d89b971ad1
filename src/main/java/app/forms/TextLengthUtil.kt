/*
 * Returns the number of characters currently in an edit text.
 */
package app.forms

import android.widget.EditText

internal object TextLengthUtil {
    @JvmStatic
    fun getTextLength(editText: EditText, fieldName: String?): Int {
        return editText.text.length
    }
}
