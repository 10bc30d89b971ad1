/*
 * Shows the pending-request count as a badge on a bottom navigation item. On success, error and
 * failure alike, the progress indicator is hidden and the badge view is added to the item. Only
 * success fills in the count and makes the badge visible.
 */
package app.forms

import android.view.View
import android.widget.TextView
import app.account.model.ErrorBody
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.PPagActivity
import com.google.android.material.bottomnavigation.BottomNavigationItemView as BottomNavItemView
import api.ApiCallback
import retrofit2.Call
import rest.payload.RequestsResponse

class PendingCountCallback(
    private val activity: PPagActivity,
    private val view: View,
    private val child: BottomNavItemView,
) : ApiCallback<RequestsResponse>() {

    public override fun onSuccess(result: RequestsResponse?) {
        // A null response or payload makes the !! below throw before the badge or progress
        // indicator is touched.
        val response = result as RequestsResponse?
        activity.notificationCount = response?.payload?.size!!
        // Notification badge
        view.findViewById<TextView>(R.id.notifications_badge).visibility = View.VISIBLE

        view.findViewById<TextView>(R.id.notifications_badge).text =
            activity.notificationCount.toString()
        // addView needs the badge view to have no parent yet, so each view instance can be
        // attached only once.
        child.addView(view)
        activity.hideProgress()
    }

    public override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        child.addView(view)
        activity.showAlertWithButton("Oops", errorBody.message, "Ok")
    }

    public override fun onFailure(call: Call<RequestsResponse>, t: Throwable) {
        activity.hideProgress()
        child.addView(view)
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }
}
