/*
 * Handles the response to submitting an installment-credit proposal from the confirmation screen.
 * On code 200 it saves the draft and hands the returned buyer and transaction ids to the
 * attachments fragment. It then uploads the attachments, opens the detail screen for that
 * transaction and finishes the current activity. Every path dismisses the progress indicator
 * before showing a dialog or navigating.
 */
package app.installment.credit

import android.content.Intent
import android.os.Bundle
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditDetailActivity
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditConfirmationFragment
import app.account.model.ErrorBody
import api.ApiCallback
import payment.CreditResponse
import retrofit2.Call

class DocumentUploadCallback(fragment: InstallmentCreditConfirmationFragment) : ApiCallback<CreditResponse>() {
    private val fragment: InstallmentCreditConfirmationFragment

    override fun onSuccess(result: CreditResponse) {
        // Only code 200 continues; any other code dismisses progress and shows an alert.
        if (result.code == 200) {
            //atualiza o rascunho.
            MyApplication.database?.draftDao()?.updateAll(fragment.mDraft)
            // Both ids are copied before sendAttachments is called, so they are already set on the
            // attachments fragment when the upload starts.
            fragment.mAttachmentsFragment.buyerId = result.payload!!.installmentCredit!!.buyerId
            fragment.mAttachmentsFragment.transactionId = result.payload!!.installmentCredit!!.transactionId
            fragment.mAttachmentsFragment.sendAttachments { success, _ ->
                fragment.dismissProgress()
                if (success) {
                    // The detail activity receives the transaction id under the key
                    // transaction_id, inside a Bundle stored as the extra named bundle.
                    val bundle = Bundle()
                    bundle.putString("transaction_id", result.payload?.installmentCredit?.transactionId)
                    val intent: Intent = Intent(fragment.activity, InstallmentCreditDetailActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    fragment.startActivity(intent)

                    //remove a acitivy do backstack
                    (fragment.activity as InstallmentCreditActivity).finish()
                } else {
                    // A failed upload still ends on the detail screen. The dialog says the
                    // transaction went through, and only its Ok button navigates and finishes the
                    // activity.
                    fragment.showOkDialog("Oops", "Sua transação foi efetuada com sucesso!\nOcorreu um erro ao enviar o anexo, o envio dos documentos é necessário para antecipação do pagamento.", "Ok", {
                        val bundle: Bundle = Bundle()
                        bundle.putString("transaction_id", result.payload?.installmentCredit?.transactionId)
                        val intent: Intent = Intent(fragment.activity, InstallmentCreditDetailActivity::class.java)
                        intent.putExtra("bundle", bundle)
                        fragment.startActivity(intent)

                        //remove a acitivy do backstack
                        (fragment.activity as InstallmentCreditActivity).finish()
                    })
                }
            }
        } else {
            fragment.dismissProgress()
            fragment.showAlert("Oops", "Não foi possível concluir a operação. Tente novamente.", "Voltar", fragment.activity)
        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Voltar", fragment.activity)
    }

    override fun onFailure(call: Call<CreditResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }

    init {
        this.fragment = fragment
    }
}
