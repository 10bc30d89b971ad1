/*
 * Handles the add-user request result for AddUserFragment. Every outcome hides the progress
 * indicator first, then shows either a success image dialog or an "Oops" alert with the server's
 * error message or the failure's message.
 */
package app.users

import com.eltevik.app.cobranca.fragments.users_management.AddUserFragment

import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import app.transfer.MultiActionHandler

import api.ApiCallback

import retrofit2.Call

class AddUserCallback(private val fragment: AddUserFragment) : ApiCallback<SuccessResponse>() {

    override fun onSuccess(o: SuccessResponse?) {
        val response = (o as SuccessResponse?)
        fragment.dismissProgress()

        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the response arrives.
        fragment.showImageDialog(
            "Parabéns!",
            "Solicitação enviada com sucesso!",
            MultiActionHandler(fragment),
            fragment.requireActivity()
        )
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
