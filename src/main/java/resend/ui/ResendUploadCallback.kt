/*
 * Receives the outcome of an upload API call for ResendAttachmentActivity. Every outcome hides the
 * progress indicator first. On success, the first payload entry's attachment ID goes to the
 * supplied callback. API errors and transport failures each show an alert with their message.
 */
package resend.ui

import app.account.model.ErrorBody

import com.eltevik.app.cobranca.activity.attachments.ResendAttachmentActivity

import api.ApiCallback

import upload.UploadPayload
import upload.UploadResponse

import retrofit2.Call

class ResendUploadCallback(
    private val activity: ResendAttachmentActivity,
    private val callback: (String) -> Unit
) : ApiCallback<UploadResponse>() {

    override fun onSuccess(o: UploadResponse) = (o as UploadResponse).run {
        activity.hideProgress()
        callback((this.payload[0] as UploadPayload).attachmentId)
    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<UploadResponse>, t: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }
}
