/*
 * Listeners of the credit-card installment form that rerun the operation-value request after an
 * edit or a change of charge type. The two text watchers post a delayed run on the main looper for
 * each change, and BillingTypeListener sets the fragment's calculation mode and which field shows.
 * All three end in requestValuesWhenFilled, which checks both fields before asking the fragment to
 * submit.
 */
package creditcard.callbacks

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.AdapterView
import android.widget.Spinner
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import installment.InstallmentValidator
import android.view.View
import com.eltevik.app.cobranca.R
import app.payment.model.BillingDescription as BillingTypes
import kotlin.jvm.internal.Ref
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInstallmentFragment

/**
 * Asks for the operation values again 1400 ms after the amount changes. Pending posts are not
 * cancelled; the guard lets every other queued run act, as in DelayedInstallmentValidation: the
 * money mask's own setText makes each change come twice.
 */
class EditableAmountWatcher(private val fragment: CreditCardInstallmentFragment, private val guard: Ref.BooleanRef) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Each change posts its own run, and with the mask firing twice the runs come in pairs:
        // the first finds guard false, sets it true and requests; the second finds it true, resets
        // it and skips. Starting from false, four runs give request, skip, request, skip.
        Handler(Looper.getMainLooper()).postDelayed({
            if (guard.element) {
                guard.element = false
            } else {
                guard.element = true
                requestValuesWhenFilled(fragment)
            }
        }, 1400)
    }
}

/**
 * As EditableAmountWatcher, for the number of installments; with no mask on the field each change
 * comes once, so no run is skipped.
 */
class InstallmentWatcher(private val fragment: CreditCardInstallmentFragment, guard: Ref.BooleanRef) :
    TextWatcher by EditableAmountWatcher(fragment, guard) {
    /**
     * Only afterTextChanged is overridden; the other two callbacks come from the delegate and do
     * nothing, and the guard is never read here.
     */
    override fun afterTextChanged(s: Editable) {
        Handler(Looper.getMainLooper()).postDelayed({ requestValuesWhenFilled(fragment) }, 1400)
    }
}

/**
 * The selected charge type sets the calculation mode of submitOperationValues and shows the field
 * that mode computes: the total for VALOR_PARCELA, the installment value for VALOR_TOTAL.
 */
class BillingTypeListener(private val fragment: CreditCardInstallmentFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Reads the spinner's selected item rather than the position, so the mode follows the
        // item's billingType.
        val selected = fragment.view?.findViewById<Spinner>(R.id.spn_charge_type)!!.selectedItem as BillingTypes
        fragment.calculationMode = selected.billingType!!
        (fragment.view?.findViewById<TextInputEditText>(R.id.edt_fill_amount)!!.parent.parent as View).visibility =
            if (fragment.calculationMode == "VALOR_PARCELA") View.VISIBLE else View.GONE
        (fragment.view?.findViewById<TextInputEditText>(R.id.edt_fill_installment)!!.parent.parent as View).visibility =
            if (fragment.calculationMode == "VALOR_TOTAL") View.VISIBLE else View.GONE
        // Asks again at once with the new mode, without the 1400 ms wait.
        requestValuesWhenFilled(fragment)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/**
 * With an amount and a number of installments typed, checks the number against 2 to 12 as
 * CheckedChangeHandler does: out of range shows the message, in range asks for the values.
 */
private fun requestValuesWhenFilled(fragment: CreditCardInstallmentFragment) {
    val amount = fragment.view?.findViewById<TextInputEditText>(R.id.edt_editable_amount) ?: return
    val installment = fragment.view?.findViewById<TextInputEditText>(R.id.edt_installment) ?: return
    // Either field empty, or the fragment without a view, ends the call with no message and no
    // request.
    if (amount.text.isNullOrEmpty() || installment.text.isNullOrEmpty()) {
        return
    }
    val layout = installment.parent.parent as TextInputLayout
    // The old message is cleared before validating, so a corrected number leaves no stale error,
    // and disabling the error frees its space.
    layout.error = null
    layout.isErrorEnabled = false
    val error = InstallmentValidator.validate(installment.text.toString(), 2, 12)
    if (error != null) {
        layout.error = error
    } else {
        fragment.submitOperationValues()
    }
}
