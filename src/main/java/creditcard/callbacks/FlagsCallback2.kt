package creditcard.callbacks

import android.widget.Spinner
import app.account.model.ErrorBody
import api.ApiCallback
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInCashFragment
import app.payment.model.BillingFlag as Flags
import app.payment.model.PaymentStringResponse
import retrofit2.Call

/**
 * Handles the card brand lookup started by CardNumberTextWatcher. Every path dismisses the
 * progress shown before that request.
 */
class FlagsCallback2(val fragment: CreditCardInCashFragment): ApiCallback<PaymentStringResponse>() {
    override fun onSuccess(result: PaymentStringResponse) {
        // Without a view only the progress is dismissed. This throws if the selected item is not a
        // Flags, or if its typeFlag is null.
        val spinner = fragment.view?.findViewById<Spinner>(R.id.spn_flags)
        if (spinner == null) {
            fragment.dismissProgress()
            return
        }
        val flag = spinner.selectedItem as Flags
        val selectedTypeFlag = flag.typeFlag!!
        if (!result.payload.isNullOrEmpty()) {
            // The payload names the brand reported for the card number. On a mismatch, the spinner
            // moves to the first flag whose typeFlag contains it, and the user is warned. A brand
            // missing from the list only dismisses the progress.
            if (!result.payload.contains(
                    selectedTypeFlag,
                    ignoreCase = true
                )
            ) {

                // Select the flag that matches the one reported for the card number
                val index = fragment.billingTypes
                    .indexOfFirst { it.typeFlag?.contains(result.payload, ignoreCase = true)!! }
                if (index >= 0) {
                    fragment.view?.findViewById<Spinner>(R.id.spn_flags)!!
                        .setSelection(index)
                    fragment.dismissProgress()
                    fragment.showSimpleDialog(
                        "Atenção",
                        fragment.resources.getString(R.string.change_card_flag_warning),
                        fragment.activity
                    )
                } else {
                    fragment.dismissProgress()
                }
            } else {
                fragment.dismissProgress()
            }
            // Locks the brand once one is reported. CardNumberTextWatcher unlocks it when the
            // number length leaves 19.
            fragment.view?.findViewById<Spinner>(R.id.spn_flags)!!.isEnabled = false
        } else {
            fragment.dismissProgress()
        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.activity)
    }

    override fun onFailure(call: Call<PaymentStringResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
    }
}
