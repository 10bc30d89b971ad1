/*
 * Handles the reply to an upload request made for an AttachmentAction: success asks the action to
 * refresh, while a server error or a failed call closes the progress dialog and shows an alert
 * with the server's message or the exception message.
 */
package app.cobranca.viewmodel

import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import app.forms.AttachmentAction
import app.util.AppUtils
import api.ApiCallback
import retrofit2.Call

class AttachmentUploadCallback(val callback: AttachmentAction, val fragment: AttachmentFragment) :
    ApiCallback<SuccessResponse>() {
    override fun onSuccess(result: SuccessResponse) {
        // The progress dialog is not closed on this path.
        callback.refresh()
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")

    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }
}
