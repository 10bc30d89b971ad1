/*
 * Handles the result of loading the attachment list for TransactionAttachmentsActivity. A payload
 * shows an AttachmentFragment in the attachments container, a null payload shows an alert, and
 * every outcome hides the progress indicator.
 */
package app.forms

import app.account.model.ErrorBody
import app.cobranca.viewmodel.AttachmentFragment
import app.model.ListResponse
import api.ApiCallback
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity
import retrofit2.Call

internal class AttachmentsLoadCallback(private val activity: TransactionAttachmentsActivity) :
    ApiCallback<ListResponse>() {
    override fun onSuccess(result: ListResponse) {
        val resp = result as ListResponse
        // A successful call that returns no payload is still shown to the user as an error.
        if (resp.payload == null) {
            activity.showAlertWithCallback(
                "Oops",
                "Erro ao carregar lista de anexos",
                "Voltar",
                ListLoader.FIRST,
            )
        } else {
            // The fragment is kept in activity.loadingDialog, and that same instance is then
            // placed into the container.
            activity.loadingDialog =
                AttachmentFragment.newInstance(
                    activity.attachmentType,
                    activity.transactionId,
                    null,
                    activity.buyerId,
                    resp.payload!!,
                    false,
                )
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.attachments_fragment_container, activity.loadingDialog!!).commit()
        }
        activity.hideProgress()
    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.message, "Voltar")
    }

    /**
     * Transport failures show the throwable's message, which may be null.
     */
    override fun onFailure(call: Call<ListResponse>, t: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }
}
