package app.forms

import android.widget.EditText
import app.util.MaskUtils

object NumberInputHelper {

    @JvmStatic
    fun parseDoubleField(text: EditText, message: String): Double {
        return MaskUtils.unmask(text.text.toString()).toDouble()
    }
}
