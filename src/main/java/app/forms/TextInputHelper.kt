/*
 * Returns a field's text with its mask stripped by MaskUtils.unmask.
 */
package app.forms

import android.widget.EditText
import app.util.MaskUtils

object TextInputHelper {

    @JvmStatic
    fun getCleanText(text: EditText): String {
        return MaskUtils.unmask(text.text.toString())
    }
}
