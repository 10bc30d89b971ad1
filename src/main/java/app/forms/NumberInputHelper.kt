/*
 * Reads masked text fields as Double values through MaskUtils.
 */
package app.forms

import android.widget.EditText
import app.util.MaskUtils

object NumberInputHelper {

    /** The amount of a money field ("R$ 1.234,56" gives 1234.56). */
    @JvmStatic
    fun readMoney(text: EditText, message: String): Double {
        return MaskUtils.unmaskMoney(text.text.toString()).toDouble()
    }

    @JvmStatic
    fun parseDoubleField(text: EditText, message: String): Double {
        return MaskUtils.unmask(text.text.toString()).toDouble()
    }
}
