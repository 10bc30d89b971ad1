/*
 * Handles the API reply for PaymentLinkExpiredActivity. A reply that carries a payment link opens
 * PaymentLinkSuccessActivity with the link's id and closes this screen. Transport failures and
 * error bodies are shown as an alert instead.
 */
package app.paymentlink

import android.content.Intent
import app.account.model.ErrorBody
import api.ApiCallback
import app.paymentlink.model.PaymentLinkResponse
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkExpiredActivity
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkSuccessActivity
import retrofit2.Call

class PaymentLinkExpiredCallback(private val activity: PaymentLinkExpiredActivity) : ApiCallback<PaymentLinkResponse?>() {
    override fun onSuccess(data: PaymentLinkResponse?) {
        // If the data or its paymentLink is null, nothing happens and the user stays on the
        // current screen.
        data?.let {
            it.paymentLink?.let { proposal ->
                activity.run {
                    val intent = Intent(activity, PaymentLinkSuccessActivity::class.java)
                    // The success screen reads the link under the extra key "id".
                    intent.putExtra("id", proposal.id)
                    startActivity(intent)
                    // The current activity is finished after the new one starts, so Back does not
                    // return to it.
                    finish()
                }
            }
        }
    }

    override fun onFailure(call: Call<PaymentLinkResponse?>, t: Throwable) {
        // The alert text is the throwable's message, which may be null.
        activity.showAlert("Oops", t.message)
    }

    override fun onError(errorBody: ErrorBody) {
        activity.showAlert("Oops", errorBody.message)
    }
}
