/*
 * Handles the payment-requests response for the manage screen. It unwraps each payload item's
 * request and groups the requests by the day of their request date into a sorted map. A sectioned
 * adapter on the extract list then displays that map. Failure and error show the message in a
 * dialog, and every path ends by dismissing progress.
 */
package ppag

import androidx.recyclerview.widget.RecyclerView
import api.ApiCallback
import app.account.model.ErrorBody
import app.ui.AlphabeticalRequestsAdapter
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.ppag.ManageFragment
import com.eltevik.app.cobranca.rest.model.ppag.Request
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import rest.payload.PaymentRequestsResponse
import retrofit2.Call

class ExtractListCallback(private val fragment: ManageFragment) : ApiCallback<PaymentRequestsResponse>() {
    override fun onFailure(call: Call<PaymentRequestsResponse>, t: Throwable) {
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
        fragment.dismissProgress()
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.activity)
        fragment.dismissProgress()
    }

    override fun onSuccess(result: PaymentRequestsResponse) {
        val finalRequestList: MutableList<Request> = ArrayList()
        // A null payload or an item with a null request throws here, outside the per-request try.
        for (item in result.payload!!) {
            finalRequestList.add(item.request!!)
        }
        val requestList: List<Request> = finalRequestList
        val layoutView = fragment.view?.findViewById<RecyclerView>(R.id.extract_list)
        val ptBrLocale = Locale("pt", "BR")
        val requestDateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm", ptBrLocale)
        // Requests grouped by day, keyed by the formatted date
        val groupedRequests: MutableMap<String?, MutableList<Request>?> = TreeMap<String?, MutableList<Request>?>()
        for (request in requestList) {
            try {
                // The one formatter switches between two patterns, so the parse pattern must be
                // restored on each pass after the previous pass formatted.
                requestDateFormat.applyPattern("dd/MM/yyyy hh:mm")
                // A null or unparseable date throws here, and the catch logs it and leaves that
                // request out of every group.
                val date: Date = requestDateFormat.parse(request.requestDate!!)
                requestDateFormat.applyPattern("dd MMM yyyy")
                val groupKey = requestDateFormat.format(date)
                val items = if (groupedRequests.containsKey(groupKey)) {
                    groupedRequests[groupKey]!!
                } else {
                    ArrayList<Request>()
                }
                items.add(request)
                groupedRequests[groupKey] = items
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (layoutView != null) {
            val activity = fragment.activity
            // Without an attached activity the list's adapter is cleared to null.
            layoutView.adapter = if (activity != null) AlphabeticalRequestsAdapter(activity, groupedRequests as TreeMap<String, List<Request>>) else null
        }
        fragment.dismissProgress()
    }
}
