/*
 * Handles the reply to submitting the payment-link form. A reply carrying a link opens
 * PaymentLinkSuccessActivity with that link's id and closes the form. A failed call or an error
 * body shows an alert and leaves the form open.
 */
package app.paymentlink

import android.content.Intent
import app.account.model.ErrorBody
import api.ApiCallback
import app.paymentlink.model.PaymentLinkResponse
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkSuccessActivity
import retrofit2.Call

class PaymentLinkSubmitCallback(private val activity: PaymentLinkFormActivity) : ApiCallback<PaymentLinkResponse?>() {
    override fun onSuccess(data: PaymentLinkResponse?) {
        data?.let {
            // If the data or its paymentLink is null, the form stays open and no message is shown.
            it.paymentLink?.let { proposal ->
                activity.run {
                    val intent = Intent(activity, PaymentLinkSuccessActivity::class.java)
                    intent.putExtra("id", proposal.id)
                    startActivity(intent)
                    // The form is finished after the success screen starts, so Back does not
                    // return to the submitted form.
                    finish()
                }
            }
        }
    }

    override fun onFailure(call: Call<PaymentLinkResponse?>, t: Throwable) {
        // The alert shows the throwable's message, which may be null.
        activity.showAlert("Oops", t.message)
    }

    override fun onError(errorBody: ErrorBody) {
        activity.showAlert("Oops", errorBody.message)
    }
}
