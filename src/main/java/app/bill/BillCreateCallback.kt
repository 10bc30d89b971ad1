/*
 * Handles the outcome of the bill-creation request. Every outcome first dismisses the fragment's
 * progress indicator, then either shows an error dialog or, on success, branches on the host
 * activity's "additional" extra. With that flag set, it opens the attachments screen for the
 * created loan contract and closes the host activity. Otherwise it shows a congratulations dialog
 * whose action goes to ActionDispatcher. Both success paths replace the host activity's extras
 * with an empty Bundle, so later reads find none of the previous values.
 */
package app.bill

import android.content.Intent
import android.os.Bundle
import app.account.model.ErrorBody
import app.callback.ActionDispatcher
import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.fragments.bill.BillReceiptFragment
import api.ApiCallback
import retrofit2.Call
import response.CreateBillResponse

class BillCreateCallback(private val fragment: BillReceiptFragment) : ApiCallback<CreateBillResponse>() {

    /**
     * Errors the server returns as an ErrorBody end up here, and its message becomes the dialog
     * text.
     */
    override fun onError(errorBody: ErrorBody) {

        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.requireActivity())
    }

    override fun onSuccess(any: CreateBillResponse?) {

        val createBillResponse = any as CreateBillResponse?
        fragment.dismissProgress()

        // This is the same flag BillReceiptClickListener sent as includeAdditionalInformation, so
        // the branch taken matches what the request asked for.
        if ((fragment.requireActivity() as BillManagementActivity).extras.getBoolean("additional")) {

            val loanContract = createBillResponse!!.data.loanContract

            val intent = Intent(fragment.requireActivity(), TransactionAttachmentsActivity::class.java)
            intent.putExtra("attachment_type", "PAYMENT_SLIP")
            intent.putExtra("transaction_id", loanContract.contractId)
            intent.putExtra("buyer_id", loanContract.buyerId)

            fragment.startActivity(intent)

            (fragment.requireActivity() as BillManagementActivity).extras = Bundle()

            (fragment.requireActivity() as BillManagementActivity).finish()
        } else {

            fragment.showImageDialog(
                "PARABÉNS",
                "Seus boletos foram\nemitidos com sucesso!",
                ActionDispatcher(createBillResponse, fragment),
                fragment.requireActivity()
            )

            (fragment.requireActivity() as BillManagementActivity).extras = Bundle()
        }
    }

    /**
     * Failures with no server response, such as connection problems or timeouts, arrive here, and
     * the throwable's message is shown.
     */
    override fun onFailure(call: Call<CreateBillResponse>, t: Throwable) {

        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", t.message, fragment.requireActivity())
    }
}
