/*
 * Handles the transfer call sent by ReceiptDialogCallback. On success it dismisses progress and
 * shows the congratulation image dialog, whose action turns the screen into a receipt. On a server
 * error or call failure it dismisses progress and shows the message in a simple dialog.
 */
package ppag

import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import com.eltevik.app.cobranca.fragments.ppag.PPagReceiptFragment
import api.ApiCallback
import retrofit2.Call

class TransferConfirmCallback(private val fragment : PPagReceiptFragment) : ApiCallback<SuccessResponse>() {
    override fun onSuccess(response: SuccessResponse?) {

        val paymentResponse = response as SuccessResponse?
        fragment.dismissProgress()
        // Mode 3 takes the else branch of onAction, leaving change_data_button INVISIBLE.
        fragment.showImageDialog("Parabéns","A transferência foi realizada com sucesso",
            ReceiptDialogCallback(fragment, 3),
            fragment.activity
        )
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops",errorBody.message,fragment.activity
        )
    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops",t.message,fragment.activity
        )
    }
}
