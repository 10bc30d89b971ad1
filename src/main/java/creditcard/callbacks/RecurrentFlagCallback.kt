package creditcard.callbacks

import android.widget.Spinner
import app.account.model.ErrorBody
import app.payment.model.BillingFlag
import app.payment.model.PaymentStringResponse
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.R.id as Id
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import api.ApiCallback
import retrofit2.Call

/**
 * Checks the brand the server reports for the card against the brand picked in the spinner.
 */
class RecurrentFlagCallback(private val fragment: CreditCardRecurrentFragment) : ApiCallback<PaymentStringResponse>(){
    override fun onSuccess(result: PaymentStringResponse?) {
        val flagResponse = result as PaymentStringResponse
        // Without a view only the progress is dismissed.
        if (fragment.view == null) {
            fragment.dismissProgress()
            return
        }
        val flag = (fragment.requireView().findViewById<Spinner>(Id.spn_flags).selectedItem as BillingFlag).typeFlag!!
        // A null or empty payload only dismisses the progress and leaves the spinner editable.
        if(flagResponse.payload!=null&&flagResponse.payload!!.isNotEmpty()) {
            // The match is a case-insensitive substring test. On a mismatch the first flag whose
            // typeFlag contains the payload is selected and the user is warned. A brand missing
            // from the list only dismisses the progress.
            val index = if (!flagResponse.payload!!.contains(flag,true))
                fragment.flags.indexOfFirst { it.typeFlag!!.contains(flagResponse.payload!!,true)} else -1
            if (index >= 0) {
                fragment.requireView().findViewById<Spinner>(Id.spn_flags).setSelection(index)
                fragment.dismissProgress()
                fragment.showSimpleDialog("Atenção", fragment.resources.getString(R.string.change_card_flag_warning), fragment.activity)
            } else fragment.dismissProgress()
            // The spinner is locked once the server named a brand, whether or not the selection
            // changed.
            fragment.requireView().findViewById<Spinner>(Id.spn_flags).isEnabled = false
        } else fragment.dismissProgress()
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
