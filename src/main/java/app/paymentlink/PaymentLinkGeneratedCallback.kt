/*
 * Fills PaymentLinkExpiredActivity with the details of a payment link that was created. Every
 * outcome hides the progress indicator first. On success, a summary sentence and the link URL are
 * shown, and the reissue button is bound to this proposal. On failure or an error body, an alert
 * with an Ok button is shown.
 */
package app.paymentlink

import android.widget.Button
import android.widget.TextView
import app.account.model.ErrorBody
import api.ApiCallback
import app.paymentlink.model.PaymentLinkResponse
import app.ui.listener.MultiClickListener
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkExpiredActivity
import retrofit2.Call

class PaymentLinkGeneratedCallback(private val activity: PaymentLinkExpiredActivity) : ApiCallback<PaymentLinkResponse?>() {
    override fun onSuccess(data: PaymentLinkResponse?) {
        activity.hideProgress()
        // A reply with null data or no paymentLink hides the progress indicator but leaves the
        // texts and button untouched.
        data?.let {
            it.paymentLink?.let { proposal ->
                val text = StringBuilder()
                text.append("Sua proposta de ${proposal.amount} ")
                // The installment count is added only for charge types other than CREDITO_A_VISTA
                // and only when it is above 1. For example, 3 appends "(em 3 x) ", while 1 or null
                // appends nothing.
                if(proposal.chargeType != "CREDITO_A_VISTA") {
                    proposal.installments?.takeIf { it > 1 }?.let { text.append("(em $it x) ") }
                }
                text.append("para o Cliente: ${proposal.customerName} foi gerada com sucesso \n\n Compartilhe o link com seu cliente para que ele possa efetuar o pagamento.")
                // The StringBuilder is passed as a CharSequence, so the view shows its contents at
                // this moment.
                activity.findViewById<TextView>(R.id.txv_transaction_data).setText(text)
                activity.findViewById<TextView>(R.id.txv_url).setText(proposal.url)
                // Each successful reply replaces the button's listener with one bound to the
                // newest proposal.
                activity.findViewById<Button>(R.id.btn_reissue).setOnClickListener(MultiClickListener(activity, proposal))
            }
        }
    }

    override fun onFailure(call: Call<PaymentLinkResponse?>, t: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.message, "Ok")
    }
}
