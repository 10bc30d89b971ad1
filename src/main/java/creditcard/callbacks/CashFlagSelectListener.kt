/*
 * Asks for the in-cash values again whenever a card brand is picked in the flags spinner, as long
 * as the total field has text. The request is one installment equal to the whole total, together
 * with the anticipate-receipt checkbox state and the session profile id.
 */
package creditcard.callbacks

import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.Spinner
import com.google.android.material.textfield.TextInputEditText
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInCashFragment
import app.payment.model.BillingFlag as Flags
import app.util.SessionPrefs

class CashFlagSelectListener(val fragment: CreditCardInCashFragment): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // An empty total skips the request, and the selection changes nothing else.
        if (!fragment.view?.findViewById<TextInputEditText>(R.id.edt_total_value)!!.text.isNullOrEmpty()) {
            // The selected item must be a Flags with a non-null typeFlag, or these lines throw.
            val flag = fragment.view?.findViewById<Spinner>(R.id.spn_flags)!!.selectedItem as Flags
            val selectedTypeFlag = flag.typeFlag!!
            val totalAmount = fragment.view?.findViewById<TextInputEditText>(R.id.edt_total_value)!!
                .text.toString()
            // This is the same text as totalAmount, so a total typed as 150,00 goes out as 150,00
            // for both values.
            val singlePaymentValue =
                fragment.view?.findViewById<TextInputEditText>(R.id.edt_total_value)!!
                    .text.toString()
            val checked =
                fragment.view?.findViewById<View>(R.id.ckb_anticipate_receipt) as CheckBox
            val checkedForAnticipation = checked.isChecked
            val profileId = SessionPrefs.getProfileId(fragment.activity)
            fragment.requestOperationValues(
                "CREDITO_A_VISTA",
                null,
                selectedTypeFlag,
                totalAmount,
                1,
                singlePaymentValue,
                checkedForAnticipation,
                null,
                profileId
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
