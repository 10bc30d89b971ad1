/*
 * Handles the reply to the attachments-list request for the credit card confirmation screen. A
 * payload builds an attachment fragment of type CREDIT_CARD and adds it to the confirmation
 * fragment's child container, and a missing payload shows an error dialog. Server errors and
 * transport failures show an alert with the message. Every outcome dismisses the progress
 * indicator.
 */
package creditcard.callbacks

import app.attachment.model.Attachment
import app.cobranca.viewmodel.AttachmentFragment
import app.model.ListResponse
import app.account.model.ErrorBody
import api.ApiCallback
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardConfirmationFragment
import retrofit2.Call

class AttachmentsCallback(private val fragment: CreditCardConfirmationFragment) : ApiCallback<ListResponse>() {
    override fun onSuccess(o: ListResponse?) {
        // The non-null cast throws if o is null, so a null body never reaches the payload check.
        val attachmentsResponse = o as ListResponse
        if (attachmentsResponse.payload == null) {
            fragment.showOkDialog("Oops", "Erro ao carregar lista de anexos", "Voltar", {})
        } else {
            val attachments = attachmentsResponse.payload
            // Stored on the fragment before the transaction, so the instance kept in
            // mAttachmentsFragment is the one added below.
            fragment.mAttachmentsFragment =
                AttachmentFragment.AttachmentFragmentFactory.newTypeInstance(attachments, "CREDIT_CARD")
            fragment.childFragmentManager.beginTransaction().apply {
                add(R.id.fml_attachments_fragment_container, fragment.mAttachmentsFragment)
                commit()
            }
        }
        // Runs after both branches, so progress closes whether or not the list loaded.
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
