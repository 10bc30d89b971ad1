/*
 * Handles the attachment-list response for InstallmentCreditAttachmentFragment. A non-null payload
 * becomes an AttachmentFragment of type "INSTALLMENT_CREDIT", which is added to the attachments
 * container. A null payload only shows an error dialog. Progress is dismissed on every outcome.
 */
package app.installment.credit

import app.account.model.ErrorBody
import api.ApiCallback
import app.model.ListResponse
import app.cobranca.viewmodel.AttachmentFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAttachmentFragment
import retrofit2.Call

class AttachmentListCallback(private val fragment: InstallmentCreditAttachmentFragment) : ApiCallback<ListResponse>() {

    override fun onSuccess(result: ListResponse) {
        if (result.payload == null) {
            fragment.showOkDialog(
                "Oops",
                "Erro ao carregar lista de anexos", "Voltar",
                {}
            )
        } else {
            // viewModel is assigned before the transaction is committed, and ToConfirmationAction
            // later reads attachmentsData from it.
            fragment.viewModel = AttachmentFragment.newTypeInstance(
                result.payload,
                "INSTALLMENT_CREDIT"
            )
            fragment.childFragmentManager.beginTransaction()
                .add(R.id.fml_attachments_fragment_container, fragment.viewModel!!).commit()
        }
        fragment.dismissProgress()
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Voltar", fragment.activity)
    }

    override fun onFailure(call: Call<ListResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }

}
