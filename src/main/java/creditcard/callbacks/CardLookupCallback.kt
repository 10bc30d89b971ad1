/*
 * Receives the AnticipationResponse reply on the installment screen: every outcome first dismisses
 * the fragment's progress, success copies limitValueInfo into fragment.pendingRequest, and a
 * failure or server error shows an alert with its message.
 */
package creditcard.callbacks

import app.account.model.ErrorBody
import api.ApiCallback
import app.payment.model.AnticipationResponse
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInstallmentFragment
import retrofit2.Call

class CardLookupCallback(val fragment: CreditCardInstallmentFragment) : ApiCallback<AnticipationResponse>() {
    override fun onSuccess(response: AnticipationResponse?) {
        val body = response as AnticipationResponse?
        fragment.dismissProgress()

        body?.let {
            // A missing body or limitValueInfo leaves the earlier pendingRequest as it was.
            it.limitValueInfo?.let {
                fragment.pendingRequest = it
            }
        }
    }

    override fun onFailure(call: Call<AnticipationResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }

    override fun onError(error: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", error.message, "Ok", fragment.activity)
    }

}
