/*
 * Handles the reply to a request-removal call for one row of a DebitRequestAdapter. On success it
 * removes that row, decrements the activity's badge and hides the progress indicator. On error or
 * failure it hides the progress indicator and shows an alert. The adapter's context must be
 * castable to both PPagActivity and BaseActivity.
 */
package app.ui

import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import api.ApiCallback
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.PPagActivity
import retrofit2.Call

class RemoveRequestCallback(
        private val adapter: DebitRequestAdapter,
        private val position: Int
) : ApiCallback<SuccessResponse>() {

    override fun onSuccess(o: SuccessResponse?) {
        val response = o as SuccessResponse

        // The index is the one captured at construction. removeAt and the range notification with
        // count 1 must use that same index so the view matches the list.
        adapter.mRequests.removeAt(position)
        adapter.notifyItemRangeRemoved(position, 1)
        (adapter.mContext as PPagActivity).decrementBadge()
        (adapter.mContext as BaseActivity).hideProgress()
    }

    override fun onError(errorBody: ErrorBody) {
        (adapter.mContext as BaseActivity).hideProgress()
        (adapter.mContext as BaseActivity).showAlertWithButton("Oops", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        (adapter.mContext as BaseActivity).hideProgress()
        (adapter.mContext as BaseActivity).showAlertWithButton("Oops", t.message, "Ok")
    }
}
