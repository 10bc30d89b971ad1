/*
 * Receives the anticipation-limit reply for the recurrent credit card form and returns the outcome
 * to that fragment. Each path first dismisses the fragment's progress indicator. A server error or
 * transport failure then shows an alert with the error's message.
 */
package creditcard.callbacks

import app.payment.model.AnticipationResponse
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import app.account.model.ErrorBody
import api.ApiCallback
import retrofit2.Call

class AnticipationCallback(fragment: CreditCardRecurrentFragment) : ApiCallback<AnticipationResponse>() {

    private val fragment = fragment

    /**
     * Stores the limit that RecurrentFormClickListener checks when anticipation is requested. A
     * null response or a missing limitValueInfo leaves installmentLimit as it was.
     */
    override fun onSuccess(response: AnticipationResponse?) {
        val anticipationResponse : AnticipationResponse? = response as AnticipationResponse?
        fragment.dismissProgress()
        if (anticipationResponse != null) {
            anticipationResponse.limitValueInfo?.let {
                fragment.installmentLimit = it
            }

        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Ok", fragment.activity)
    }

    override fun onFailure(call: Call<AnticipationResponse>, t: Throwable) {
        fragment.dismissProgress()
        // Unlike onError, the text comes from the throwable, whose message may be null.
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }
}
