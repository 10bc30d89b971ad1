/*
 * Handles the buyer profile response requested by SimulationFormFragment, and every outcome first
 * dismisses the fragment's progress indicator. A payload carrying an id becomes fragment.buyer,
 * clears the document field's error and prefills name, birthday and income. Any other success
 * clears the buyer and resets those fields. Failures and error bodies are shown as a dialog with
 * their message.
 */
package simulation2

import android.view.View
import android.widget.EditText
import app.account.model.ErrorBody
import app.account.model.ProfileResponse
import app.forms.ParentResolver
import app.util.DateUtils
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.simulation.SimulationFormFragment
import api.ApiCallback
import retrofit2.Call

class SimulationLoadCallback(val fragment: SimulationFormFragment) : ApiCallback<ProfileResponse>() {
    override fun onSuccess(o: ProfileResponse?) {
        val res = o as ProfileResponse?
        fragment.dismissProgress()
        // A null response, a null payload or a payload without an id all take the reset branch.
        if (res?.payload?.id != null) {
            // The document field is wrapped by its TextInputLayout, which holds the error state
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_document), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = null
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_document), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).isErrorEnabled = false
            // The stored buyer is what SimulationSubmitCallback later passes on to the
            // confirmation screen.
            fragment.buyer = res.payload
            (fragment.view?.findViewById<View>(R.id.edt_name) as EditText).setText(fragment.buyer?.name)
            // Birthday and income are written only when present, so otherwise those fields keep
            // whatever text they already had.
            if (fragment.buyer?.birthday != null)
                (fragment.view?.findViewById<View>(R.id.edt_birthday) as EditText).setText(DateUtils.formatDate(fragment.buyer?.birthday))
            if (!fragment.buyer?.income.isNullOrEmpty())
                (fragment.view?.findViewById<View>(R.id.edt_income) as EditText)
                    .setText(fragment.buyer?.income)
        } else {
            // Income is reset to "0" rather than emptied, while name and birthday become empty.
            fragment.buyer = null
            (fragment.view?.findViewById<View>(R.id.edt_name) as EditText).setText("")
            (fragment.view?.findViewById<View>(R.id.edt_birthday) as EditText).setText("")
            (fragment.view?.findViewById<View>(R.id.edt_income) as EditText).setText("0")
        }
    }

    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.activity)
    }
}
