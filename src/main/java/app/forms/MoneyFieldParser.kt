package app.forms

import app.util.MaskUtils
import com.google.android.material.textfield.TextInputEditText

internal object MoneyFieldParser {
    @JvmStatic
    fun parseAmount(amountField: TextInputEditText, fieldName: String?): Double {
        // Throws NumberFormatException if the unmasked text is not a valid number.
        return MaskUtils.unmaskMoney(amountField.text.toString()).toDouble()
    }
}
