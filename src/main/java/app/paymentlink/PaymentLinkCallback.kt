/*
 * Fills the payment-link success screen from the API response. It hides the progress indicator,
 * writes a summary text and the link URL, and wires the share button and the copy icon to that
 * URL. An error body and a transport failure both hide progress and show an alert with their
 * message.
 */
package app.paymentlink

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkSuccessActivity
import app.account.model.ErrorBody
import api.ApiCallback
import app.paymentlink.model.PaymentLinkResponse
import retrofit2.Call

class PaymentLinkCallback(private val activity: PaymentLinkSuccessActivity) : ApiCallback<PaymentLinkResponse>() {
    override fun onSuccess(any: PaymentLinkResponse?) {
        val data = any as PaymentLinkResponse?
        activity.hideProgress()
        // A null response or a null paymentLink leaves the screen unchanged apart from the hidden
        // progress.
        data?.let {
            data.paymentLink?.let {
                val clientName = it.customerName
                val amount = it.amount
                val planType = it.chargeType
                var numberOfInstallments: Int? = null
                // The installment count is read only for charge types other than CREDITO_A_VISTA;
                // for that type it stays null and no installment suffix is added.
                if (!planType.equals("CREDITO_A_VISTA")) {
                    numberOfInstallments = it.installments
                }
                var formBody = "Sua proposta de $amount "
                // Example: 3 installments insert "(em 3 x) " after the amount, while 1 or null
                // adds nothing.
                if (numberOfInstallments != null && numberOfInstallments > 1) {
                    val parcelas = "(em $numberOfInstallments x) "
                    formBody += parcelas
                }
                formBody += "para o Cliente: $clientName foi gerada com sucesso \n\n Compartilhe o link com seu cliente para que ele possa efetuar o pagamento."
                activity.findViewById<TextView>(R.id.txv_transaction_data).text = formBody

                val url = it.url
                activity.findViewById<TextView>(R.id.txv_url).text = url

                // Flag 0 makes ShareOrCopyClickListener open the share chooser, and flag 1 makes
                // it copy the URL to the clipboard.
                activity.findViewById<Button>(R.id.btn_share)
                    .setOnClickListener(ShareOrCopyClickListener(activity, url, 0))
                activity.findViewById<ImageView>(R.id.img_url_copy)
                    .setOnClickListener(ShareOrCopyClickListener(activity, url, 1))
            }
        }
    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.message, "Ok")
    }

    override fun onFailure(call: Call<PaymentLinkResponse>, t: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }
}
