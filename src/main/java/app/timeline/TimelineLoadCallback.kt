/*
 * Fills a TimeLineActivity's list when the account transactions reply arrives, choosing what to
 * show from its operationType. It then groups the items by date into a TransactionGroupAdapter, or
 * shows the empty message when there are none. All three reply paths hide the progress.
 */
package app.timeline

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.TransactionGroupAdapter
import app.account.model.ErrorBody
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity
import api.ApiCallback
import timeline.AccountListResponse
import retrofit2.Call

class TimelineLoadCallback(private val activity: TimeLineActivity) : ApiCallback<AccountListResponse>() {

    override fun onSuccess(result: AccountListResponse?) {
        val response = result as AccountListResponse
        // A fresh list gives the "RASCUNHO" branch something to add draft items to.
        activity.timeLineList = ArrayList()
        // Traced cases: "RASCUNHO" shows only draft items, null shows the transactions followed by
        // the draft items, and any other value shows only the transactions.
        when (activity.operationType) {
            "RASCUNHO" -> {
                activity.timeLineList?.addAll(TimeLineActivity.loadDraftItems(activity))
            }
            else -> {
                activity.timeLineList = response.transactions
            }
        }
        if (activity.operationType == null) {
            // A null operationType also falls into the else branch above, and this block then
            // appends the draft items to the transactions list itself.
            activity.timeLineList = response.transactions
            activity.timeLineList?.addAll(TimeLineActivity.loadDraftItems(activity))
        }
        // A null or empty list shows the empty message and leaves the list view's visibility
        // unchanged.
        if (activity.timeLineList?.isNotEmpty() == true) {
            val timeline = activity.timeLineList
            activity.adapter = TransactionGroupAdapter(activity.context, activity.groupByDate(timeline))
            activity.findViewById<RecyclerView>(R.id.time_line).adapter = activity.adapter
            activity.findViewById<RecyclerView>(R.id.time_line).visibility = View.VISIBLE
        } else {
            activity.findViewById<TextView>(R.id.empty_message).visibility = View.VISIBLE
        }
        activity.hideProgress()
    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.userMessage, "Voltar")
        activity.findViewById<RecyclerView>(R.id.time_line).visibility = View.VISIBLE
    }

    override fun onFailure(call: Call<AccountListResponse>, t: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", t.message, "Ok")
        activity.findViewById<RecyclerView>(R.id.time_line).visibility = View.VISIBLE
    }
}
