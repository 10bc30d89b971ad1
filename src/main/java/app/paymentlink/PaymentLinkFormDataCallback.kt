/*
 * Handles the reply to the payment link form's data request. Each outcome hides the progress
 * indicator first; a success stores the returned limit info on the activity, while a failure or
 * error shows an alert with an Ok button.
 */
package app.paymentlink

import app.account.model.ErrorBody
import api.ApiCallback
import app.payment.model.AnticipationResponse
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity
import retrofit2.Call

class PaymentLinkFormDataCallback(private val activity: PaymentLinkFormActivity) : ApiCallback<AnticipationResponse?>() {
    override fun onSuccess(data: AnticipationResponse?) {
        // Progress is hidden before the null check, so an empty response still clears the spinner.
        activity.hideProgress()
        if(data != null) {
            // A null response or a null limitValueInfo keeps the activity's previous value.
            data.limitValueInfo?.let {
                activity.limitInfo = it
            }
        }
    }

    override fun onFailure(call: Call<AnticipationResponse?>, t: Throwable) {
        activity.hideProgress()
        // The throwable's message is nullable, so the alert may receive null.
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.message, "Ok")
    }
}
