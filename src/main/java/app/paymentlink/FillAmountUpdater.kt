/*
 * Recomputes the fill amount field from the editable amount and the installment count in
 * PaymentLinkFormActivity. Every run first clears the error on the installment field's
 * TextInputLayout. It then acts only when both inputs have text. A count of exactly "0" is turned
 * into a validation error, and any other count is combined with the amount according to the charge
 * type in the spinner. The result is written back as pt-BR currency text.
 */
package app.paymentlink

import android.widget.Spinner
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity
import installment.InstallmentValidator
import app.util.MaskUtils
import java.text.NumberFormat
import java.util.Locale

/**
 * mode picks the when branch: 0 takes the first, and every other value takes the else branch,
 * whose steps are the same.
 */
class FillAmountUpdater(private val activity: PaymentLinkFormActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                (activity.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).error = null
                (activity.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).isErrorEnabled = false
                // If either input is empty, nothing is computed, so the fill field keeps whatever
                // text it last had.
                if (!activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.isNullOrEmpty() && !activity.findViewById<TextInputEditText>(R.id.edt_installment).text.isNullOrEmpty()) {
                    // Only the exact text "0" goes to InstallmentValidator with the bounds 2 and
                    // 12, and its result becomes the field error. The arithmetic below is skipped
                    // in that case.
                    if (activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString() == "0"){
                        (activity.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).error = InstallmentValidator.validate(
                            activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString(),
                            2,
                            12
                        )
                    } else {
                        // Currency formatting for the pt-BR locale, so 150.0 is shown in reais
                        // with a comma as the decimal separator.
                        val numberFormat = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
                        val selected = activity.findViewById<Spinner>(R.id.spn_charge_type).selectedItem
                        if (selected == "Parcelado - valor da parcela")
                            // Per-installment mode multiplies: an installment value of 50.0 with 3
                            // installments gives a total of 150.0. toInt() throws if the
                            // installment text is not an integer.
                            activity.findViewById<TextInputEditText>(R.id.edt_fill_amount).setText(numberFormat.format(MaskUtils.unmaskMoney(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString()).toDouble() * activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString().toInt()))
                        else if (selected == "Parcelado - valor da venda")
                            // Sale-value mode divides: a total of 300.0 over 4 installments gives
                            // 75.0 per installment.
                            activity.findViewById<TextInputEditText>(R.id.edt_fill_amount).setText(numberFormat.format(MaskUtils.unmaskMoney(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString()).toDouble() / activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString().toInt()))
                    }
                }
            }

            else -> {
                (activity.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).error = null
                (activity.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).isErrorEnabled = false
                // Same guards and computation as mode 0, including the "0" check and the 2 to 12
                // bounds.
                if (!activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.isNullOrEmpty() && !activity.findViewById<TextInputEditText>(R.id.edt_installment).text.isNullOrEmpty()) {
                    if (activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString() == "0"){
                        (activity.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).error = InstallmentValidator.validate(
                            activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString(),
                            2,
                            12
                        )
                    } else {
                        val numberFormat = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
                        val selected = activity.findViewById<Spinner>(R.id.spn_charge_type).selectedItem
                        if (selected == "Parcelado - valor da parcela")
                            activity.findViewById<TextInputEditText>(R.id.edt_fill_amount).setText(numberFormat.format(MaskUtils.unmaskMoney(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString()).toDouble() * activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString().toInt()))
                        else if (selected == "Parcelado - valor da venda")
                            activity.findViewById<TextInputEditText>(R.id.edt_fill_amount).setText(numberFormat.format(MaskUtils.unmaskMoney(activity.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString()).toDouble() / activity.findViewById<TextInputEditText>(R.id.edt_installment).text.toString().toInt()))
                    }
                }
            }
        }
    }
}
