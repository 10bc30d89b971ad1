/*
 * Reconciles the card flag reported by the server with the one chosen in the spn_flags spinner.
 * Every path dismisses the progress. If the reply names a flag that does not contain the selected
 * one, the first entry of fragment.mFlags matching the reply is selected and a warning dialog is
 * shown. Errors and failures show a simple dialog.
 */
package creditcard.callbacks

import android.widget.Spinner
import app.account.model.ErrorBody
import api.ApiCallback
import app.payment.model.BillingFlag as Flags
import app.payment.model.PaymentStringResponse
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInstallmentFragment
import retrofit2.Call

class FlagChangeCallback(val fragment: CreditCardInstallmentFragment): ApiCallback<PaymentStringResponse>() {
    override fun onError(error: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", error.message, fragment.activity)
    }

    override fun onSuccess(response: PaymentStringResponse?) {
        val bin = response as PaymentStringResponse

        // Without a view only the progress is dismissed.
        if (fragment.view == null) {
            fragment.dismissProgress()
            return
        }
        val selectedFlag = (fragment.view!!.findViewById<Spinner>(R.id.spn_flags).selectedItem as Flags).typeFlag!!

        if (bin.payload != null && bin.payload!!.isNotEmpty()) {
            // The card's flag differs from the selected one: switch to it and warn the user
            if (!bin.payload!!.contains(selectedFlag, true)) {
                // Both checks ignore case. A reply "ab" keeps a selected "AB". With "CD" selected
                // instead, the first entry whose typeFlag contains "ab", such as "xAbx", is
                // chosen. With no such entry, only the progress is dismissed.
                val index = fragment.mFlags.indexOfFirst { it.typeFlag?.contains(bin.payload!!, true)!! }
                if (index >= 0) {
                    fragment.view!!.findViewById<Spinner>(R.id.spn_flags).setSelection(index)
                    fragment.dismissProgress()
                    fragment.showSimpleDialog(
                        "Atenção", fragment.getString(R.string.change_card_flag_warning),
                        fragment.activity
                    )
                } else {
                    fragment.dismissProgress()
                }
            } else {
                fragment.dismissProgress()
            }
            // Runs for any non-empty reply, even when no entry matched, so the flag can no longer
            // be changed by hand.
            fragment.view!!.findViewById<Spinner>(R.id.spn_flags).isEnabled = false
        } else {
            fragment.dismissProgress()
        }
    }

    override fun onFailure(call: Call<PaymentStringResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog(
            "Oops", t.message,
            fragment.activity
        )
    }

}
