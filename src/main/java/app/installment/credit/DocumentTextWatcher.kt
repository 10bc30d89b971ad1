/*
 * Triggers the buyer lookup on the proposal fragment once the document field reaches a complete
 * length. The fragment's submitting flag makes it skip every second complete-length change.
 */
package app.installment.credit

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProposeFragment

/**
 * Responsável por buscar o comprador pelo documento digitado
 */
class DocumentTextWatcher(fragment: InstallmentCreditProposeFragment) : TextWatcher {
    private val fragment: InstallmentCreditProposeFragment
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable) {
        val length: Int = editable.toString().length
        //só submete quando o CPF ou CNPJ estiver completo
        if (length == 14 || length == 18) {
            // The flag alternates. With submitting false, reaching length 14 loads the buyer and
            // sets the flag true. The next change that again leaves 14 or 18 characters only
            // resets the flag, without loading.
            if (!fragment.submitting) {
                fragment.submitting = true
                fragment.loadBuyer((fragment.view?.findViewById<View>(R.id.edt_document) as EditText).getText().toString())
            } else {
                fragment.submitting = false
            }
        }
    }

    init {
        this.fragment = fragment
    }
}
