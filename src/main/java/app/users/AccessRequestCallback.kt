/*
 * Reports the outcome of a request started from EditUserFragment back to that fragment. On success
 * it dismisses the progress indicator and shows a congratulation image dialog. On a server error
 * body or a transport failure it dismisses progress and shows an alert carrying that error's
 * message.
 */
package app.users

import com.eltevik.app.cobranca.fragments.users_management.EditUserFragment
import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import app.transfer.MultiActionHandler
import api.ApiCallback
import retrofit2.Call

class AccessRequestCallback(private val fragment: EditUserFragment) : ApiCallback<SuccessResponse>() {
    override fun onSuccess(data: SuccessResponse?) {
        data as SuccessResponse?
        fragment.dismissProgress()
        // The dialog's action is a MultiActionHandler built on this same fragment, so what happens
        // after confirmation is left to that handler.
        fragment.showImageDialog("Parabéns!", "Solicitação enviada com sucesso!",
            MultiActionHandler(fragment), fragment.requireActivity())
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Ok", fragment.requireActivity())
    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.requireActivity())
    }
}
