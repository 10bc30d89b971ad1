/*
 * Handles the result of the API call that loads requests for PayFragment. On success it shows the
 * returned list in the fragment's requests_list RecyclerView through a DebitRequestAdapter. On an
 * error body or a transport failure it shows an "Oops" dialog with the message. Every path calls
 * fragment.dismissProgress(), so the fragment's progress indicator closes whatever the outcome.
 */
package ppag

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallback
import app.account.model.ErrorBody
import app.ui.DebitRequestAdapter
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.ppag.PayFragment
import rest.payload.RequestsResponse
import retrofit2.Call

class PayCallback(val fragment: PayFragment) :
    ApiCallback<RequestsResponse>() {
    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog(
                "Oops",
                errorBody.message, fragment.activity
        )
    }

    override fun onSuccess(result: RequestsResponse?) {
        // If the payload is null, the list is left as it is and only the progress indicator is
        // dismissed.
        val careers = (result as RequestsResponse?)?.payload
        if (null != careers) {
            // The adapter gets its own mutable copy of the payload.
            var requests = careers.toMutableList()
            // If the fragment's view is null, list is null and the assignment below is skipped.
            val list = fragment.view?.findViewById<View>(R.id.requests_list) as RecyclerView?
            var requestsAdapter: DebitRequestAdapter? = null
            val activity = fragment.activity
            // If fragment.activity is null, the adapter is set to null, which clears any rows
            // already shown.
            if (activity != null) {
                requestsAdapter = DebitRequestAdapter(activity, requests)
            }
            list?.adapter = requestsAdapter
        }
        fragment.dismissProgress()
    }

    override fun onFailure(call: Call<RequestsResponse>, t: Throwable) {
        fragment.dismissProgress()
        // t.message may be null, and it is passed on unchanged.
        fragment.showSimpleDialog(
                "Oops",
                (t.message), fragment.activity
        )
    }
}
