/*
 * Forwards every change of the amount field to the proposal pager adapter as unparsed text, on
 * each keystroke. Nothing happens while the fragment has no pagerAdapter.
 */
package app.installment.credit

import android.text.Editable
import android.text.TextWatcher
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProposeFragment

class ProposeTextWatcher(fragment: InstallmentCreditProposeFragment) : TextWatcher {
    private val fragment: InstallmentCreditProposeFragment
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        fragment.pagerAdapter?.setAmount(charSequence.toString())
    }

    override fun afterTextChanged(editable: Editable) {}

    init {
        this.fragment = fragment
    }
}
