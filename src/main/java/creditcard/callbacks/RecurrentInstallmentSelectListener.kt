/*
 * When an item is selected in a spinner, checks the installment count at once, without the delay
 * or guard the text watchers use, and asks for the operation values if it passes. The error on the
 * installment field's TextInputLayout is cleared first, then bound again through
 * MaskedFieldErrorBinder when MaskedFieldFormatter.formatText returns non-null.
 */
package creditcard.callbacks

import android.view.View
import android.widget.AdapterView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import app.forms.MaskedFieldErrorBinder
import app.forms.MaskedFieldFormatter
import app.forms.MaskedParentResolver

class RecurrentInstallmentSelectListener(val fragment: CreditCardRecurrentFragment): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Both the installment value and the installment count must have text, or the selection
        // does nothing.
        if (!fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment_value)!!.text.isNullOrEmpty()) {
            if (!fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment)!!.text.isNullOrEmpty()) {
                (MaskedParentResolver.requireParent(
                    fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment),
                    "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                ) as TextInputLayout).error =
                    null
                (MaskedParentResolver.requireParent(
                    fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment),
                    "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                ) as TextInputLayout).isErrorEnabled =
                    false
                // formatText gets the field and the bounds 2 and 12. Any non-null result sends the
                // same field and bounds, plus the field's layout, to bindError instead of
                // requesting values.
                if (MaskedFieldFormatter.formatText(
                        fragment.view?.findViewById<TextInputEditText>(
                            R.id.edt_installment
                        ), 2, 12
                    ) != null
                ) {
                    MaskedFieldErrorBinder.bindError(
                        fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment),
                        2,
                        12,
                        MaskedParentResolver.requireParent(
                            fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment),
                            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                        ) as TextInputLayout
                    )

                } else {
                    // This is called with no arguments, as DelayedInstallmentValidation does after
                    // a passed check.
                    fragment.requestOperationValues()
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
