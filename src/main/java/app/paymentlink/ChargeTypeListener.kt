/*
 * Reshapes the payment-link form whenever a charge type is picked in its spinner. First, the
 * amount and installment fields are cleared so no value from the previous type is kept. Then the
 * selected item's text decides which input layouts are shown and what hints they carry. The two
 * installment types use the same two fields in swapped roles: one is typed and the other shows the
 * result.
 */
package app.paymentlink

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity

class ChargeTypeListener(private val activity: PaymentLinkFormActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        activity.run {
            // The watcher in mEditableMask is detached so that setText("") does not trigger it,
            // and it is reattached at once so later typing is handled again.
            findViewById<TextInputEditText>(R.id.edt_editable_amount).removeTextChangedListener(mEditableMask)
            findViewById<TextInputEditText>(R.id.edt_editable_amount).setText("")
            findViewById<TextInputEditText>(R.id.edt_editable_amount).addTextChangedListener(mEditableMask)

            // The same detach, clear and reattach order is used for the fill field's watcher in
            // mFillAmountMask.
            findViewById<TextInputEditText>(R.id.edt_fill_amount).removeTextChangedListener(mFillAmountMask)
            findViewById<TextInputEditText>(R.id.edt_fill_amount).setText("")
            findViewById<TextInputEditText>(R.id.edt_fill_amount).addTextChangedListener(mFillAmountMask)

            // No watcher is detached for the installment field, so any listener it has sees this
            // clear.
            findViewById<TextInputEditText>(R.id.edt_installment).setText("")

            // The selected item is compared by equality with fixed labels. A label matching none
            // of the three branches leaves visibility and hints as they were, with the fields
            // already cleared.
            val selected = findViewById<Spinner>(R.id.spn_charge_type).selectedItem
            if (selected == "À Vista") {
                // Single-payment charge: only the editable field stays visible, and it holds the
                // sale value.
                findViewById<TextInputLayout>(R.id.til_installment).visibility = View.GONE
                findViewById<TextInputLayout>(R.id.til_fill_amount).visibility = View.GONE
                findViewById<TextInputLayout>(R.id.til_editable_amount).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.til_editable_amount).hint = "Valor da venda"
            } else if (selected == "Parcelado - valor da parcela") {
                // Per-installment mode: the user types the installment value into the editable
                // field, and the fill field is labelled as the total.
                findViewById<TextInputLayout>(R.id.til_installment).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.til_fill_amount).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.til_editable_amount).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.til_installment).hint = "Nº de parcelas"
                findViewById<TextInputLayout>(R.id.til_fill_amount).hint = "Total"
                findViewById<TextInputLayout>(R.id.til_editable_amount).hint = "Valor da parcela"
            } else if (selected == "Parcelado - valor da venda") {
                // Sale-value mode: the roles swap, so the editable field takes the total and the
                // fill field is labelled as the installment value.
                findViewById<TextInputLayout>(R.id.til_installment).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.til_fill_amount).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.til_editable_amount).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.til_installment).hint = "Nº de parcelas"
                findViewById<TextInputLayout>(R.id.til_fill_amount).hint = "Valor da parcela"
                findViewById<TextInputLayout>(R.id.til_editable_amount).hint = "Total"
            }
        }
    }

    /**
     * Having nothing selected leaves the form as it is.
     */
    override fun onNothingSelected(parentView: AdapterView<*>?) {
    }
}
