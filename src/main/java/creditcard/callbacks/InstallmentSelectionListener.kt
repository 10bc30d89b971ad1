/*
 * Resubmits the operation values when a spinner item is selected. This happens only when the
 * amount and installments fields both hold text and the installment count passes validation. A
 * failing count instead gets its error shown on the field's TextInputLayout.
 */
package creditcard.callbacks

import android.view.View
import android.widget.AdapterView
import app.forms.MaskedFieldErrorBinder
import app.forms.MaskedFieldFormatter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInstallmentFragment

class InstallmentSelectionListener(val fragment: CreditCardInstallmentFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (!fragment.view!!.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.isNullOrEmpty()) {
            if (!fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.isNullOrEmpty()) {
                // The old error is cleared first so a now-valid count does not keep a stale
                // message. The field's grandparent is its TextInputLayout.
                fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).let {
                    (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).error = null
                    (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).isErrorEnabled =
                        false
                    // Installment count must lie between 2 and 12
                    val error = MaskedFieldFormatter.formatText(it, 2, 12)
                    // A non-null result from formatText counts as invalid, so nothing is
                    // submitted.
                    if (error != null) {
                        val parent = it.parent.parent as TextInputLayout
                        MaskedFieldErrorBinder.bindError(it, 2, 12, parent)
                    } else {
                        fragment.submitOperationValues()
                    }
                }
            }
        }
    }

    /**
     * Nothing is done when the selection is cleared.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
