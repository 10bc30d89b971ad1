/*
 * Handles the anticipation-limit request for CreditCardInCashFragment. Each outcome first
 * dismisses the progress indicator. A success that carries limit info stores it in the fragment's
 * brandInfo, and an error body or a transport failure shows an alert with its message.
 */
package creditcard.callbacks

import app.account.model.ErrorBody
import app.payment.model.AnticipationResponse
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInCashFragment
import api.ApiCallback
import retrofit2.Call

class CashFeesCallback(private val fragment: CreditCardInCashFragment) : ApiCallback<AnticipationResponse>(){

    override fun onSuccess(result: AnticipationResponse?) {
        val anticipationResponse = result as AnticipationResponse?
        fragment.dismissProgress()
        // A null response or missing limit info leaves any earlier brandInfo in place.
        if (anticipationResponse!=null && anticipationResponse.limitValueInfo!=null)
            fragment.brandInfo = anticipationResponse.limitValueInfo
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Ok", fragment.activity)
    }

    override fun onFailure(call: Call<AnticipationResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }

}
