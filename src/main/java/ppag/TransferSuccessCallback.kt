/*
 * Handles the request-approval call from ReceiptDialogCallback. On success it shows the
 * congratulation dialog, whose action switches the screen to a receipt, and then decrements the
 * host activity's badge. Errors and failures only show a message after the progress is dismissed.
 */
package ppag

import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import com.eltevik.app.cobranca.activity.PPagActivity
import com.eltevik.app.cobranca.fragments.ppag.PPagReceiptFragment
import api.ApiCallback
import retrofit2.Call

class TransferSuccessCallback(private val fragment : PPagReceiptFragment) : ApiCallback<SuccessResponse>() {
    override fun onSuccess(response: SuccessResponse?) {

        val paymentResponse = response as SuccessResponse?

        fragment.dismissProgress()
        // Mode 2 makes onAction hide change_data_button with GONE.
        fragment.showImageDialog("Parabéns","A transferência foi realizada com sucesso",
            ReceiptDialogCallback(fragment, 2),
            fragment.activity
        )
        val activity = fragment.activity
        // This cast requires the fragment to be hosted by PPagActivity; any other host, or none,
        // throws here after the dialog has already been shown.
        val pPagActivity = activity as PPagActivity
        pPagActivity.decrementBadge()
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
