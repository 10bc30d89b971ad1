/*
 * Handles the response to the transfer request sent from the form screen. Success moves the form
 * to its finished state, while failure or error hides progress and shows the message in a dialog.
 */
package ppag

import android.view.View
import android.widget.Button
import android.widget.TextView
import api.ApiCallback
import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.ppag.PPagFormFragment
import retrofit2.Call

class PPagFormCallback(private val fragment: PPagFormFragment) : ApiCallback<SuccessResponse?>() {
    override fun onFailure(call: Call<SuccessResponse?>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.activity)
    }

    override fun onSuccess(result: SuccessResponse?) {
        // Hides the change-data button, shows the share button and relabels confirm as conclude.
        // With sharePending set, the next confirm click in PPagFormClickListener restarts the
        // activity instead of resending.
        fragment.requireView().findViewById<Button>(R.id.change_data_button).visibility = View.INVISIBLE
        fragment.requireView().findViewById<TextView>(R.id.shared_button).visibility = View.VISIBLE
        fragment.requireView().findViewById<Button>(R.id.confirm_button).setText(fragment.resources.getString(R.string.conclude))
        fragment.sharePending = true
        fragment.dismissProgress()
        // requireView throws if the fragment's view is gone when the response arrives.
        fragment.requireView().findViewById<TextView>(com.eltevik.app.cobranca.R.id.title).setText("Solicitação realizada com sucesso!\nTransação em processamento.")
    }
}
