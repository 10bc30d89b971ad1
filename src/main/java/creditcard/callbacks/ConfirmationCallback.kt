/*
 * Handles the server's reply to submitting the credit card transaction from the confirmation
 * screen. On envelope code 200, it passes the buyer and transaction ids to the fragment's
 * attachments fragment and starts the attachment upload. Progress is dismissed only when that
 * upload reports back; then the detail screen opens, or a dialog explains the upload failed. Any
 * other code, a server error or a transport failure dismisses progress and shows an alert.
 */
package creditcard.callbacks

import app.callback.ActionDispatcher
import app.payment.model.CreditCardEnvelope
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardDetailActivity
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardConfirmationFragment
import app.account.model.ErrorBody
import api.ApiCallback
import android.content.Intent
import android.os.Bundle
import retrofit2.Call

class ConfirmationCallback(fragment: CreditCardConfirmationFragment) : ApiCallback<CreditCardEnvelope>() {

    private val fragment = fragment

    override fun onSuccess(response: CreditCardEnvelope?) {
        val envelope: CreditCardEnvelope = response as CreditCardEnvelope
        // The transaction counts as done only when the envelope carries code 200; any other code
        // falls through to the generic failure alert.
        if (envelope.code == 200) {
            this@ConfirmationCallback.fragment.mAttachmentsFragment.buyerId = envelope.payload.creditCard.buyerId
            this@ConfirmationCallback.fragment.mAttachmentsFragment.transactionId = envelope.payload.creditCard.id
            // Progress stays visible through the upload and is dismissed in this completion
            // lambda, not before.
            this@ConfirmationCallback.fragment.mAttachmentsFragment.sendAttachments { success, attachmentName ->
                this@ConfirmationCallback.fragment.dismissProgress()
                if (success) {
                    val bundle = Bundle()
                    // The detail screen reads the transaction id under "transaction_id" inside a
                    // Bundle passed as the "bundle" extra.
                    bundle.putString("transaction_id", envelope.payload?.creditCard?.id)
                    val intent = Intent(fragment.activity, CreditCardDetailActivity::class.java)
                    intent.putExtra("bundle", bundle)

                    // The hosting CreditCardActivity is finished after the detail screen starts,
                    // so the card flow is no longer open behind it.
                    this@ConfirmationCallback.fragment.startActivity(intent)
                    (this@ConfirmationCallback.fragment.activity as CreditCardActivity).finish()
                } else {
                    // The transaction itself succeeded here; only the attachment upload failed.
                    // The envelope and fragment are passed to ActionDispatcher together with the
                    // dialog.
                    this@ConfirmationCallback.fragment.showOkDialog(
                        "Oops",
                        "Sua transação foi efetuada com sucesso!\nOcorreu um erro ao enviar o anexo, o envio dos documentos é necessário para antecipação do pagamento.",
                        "Ok",
                        ActionDispatcher(envelope, this@ConfirmationCallback.fragment)
                    )
                }
            }
        } else {
            // No upload was started on this path, so progress is dismissed here directly.
            this@ConfirmationCallback.fragment.dismissProgress()
            this@ConfirmationCallback.fragment.showAlert("Oops", "Não foi possível concluir a transação.", "Ok", fragment.activity)
        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Voltar", fragment.activity)
    }

    override fun onFailure(call: Call<CreditCardEnvelope>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }

}
