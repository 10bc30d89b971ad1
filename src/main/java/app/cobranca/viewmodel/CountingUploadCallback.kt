/*
 * Tracks one upload among several and shares the fragment's pendingCount: each success closes the
 * progress dialog and lowers the count, and the listener hears (true, "") only when the count
 * reaches zero.
 */
package app.cobranca.viewmodel

import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import app.attachment.model.Attachment
import app.util.AppUtils
import api.ApiCallback
import retrofit2.Call

class CountingUploadCallback(
        val fragment: AttachmentFragment,
        val listener: (success: Boolean, identifier: String?) -> Unit,
        val attachment: Attachment
) : ApiCallback<SuccessResponse>() {
    override fun onSuccess(result: SuccessResponse) {
        AppUtils.dismissProgress(fragment.requireActivity())
        fragment.pendingCount--

        if (fragment.pendingCount == 0) {
            listener.invoke(true, "")
        }
    }

    /**
     * A failure reports the attachment's type at once and leaves pendingCount unchanged, so each
     * failed upload calls the listener separately.
     */
    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        listener.invoke(false, attachment.type!!)
    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        listener.invoke(false, attachment.type!!)
    }
}
