/*
 * Handles the result of a buyer lookup for the new-charge form, and every outcome first dismisses
 * the progress indicator. A found buyer is kept on the fragment, where the click listener later
 * reads it, and fills in the form. When no buyer comes back, that state is cleared, and failures
 * or errors show up in a dialog.
 */
package app.bill

import android.widget.EditText
import api.ApiCallback
import app.account.model.ErrorBody
import app.account.model.ProfileResponse
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.fragments.bill.BillNewChargeFragment
import retrofit2.Call

// Fills in the buyer's name and first phone, or clears them when no buyer came back.
class BuyerLookupCallback(val fragment: BillNewChargeFragment) :
    ApiCallback<ProfileResponse>() {
    override fun onSuccess(response: ProfileResponse?) {
        val response_ = response as ProfileResponse?
        fragment.dismissProgress()
        // A payload without an id counts as no buyer.
        if (response_?.getPayload() != null && response_.getPayload().getId() != null) {
            fragment.buyer = response_.getPayload()
            val name = fragment.view!!.findViewById<EditText>(R.id.edt_name)
            name.setText(fragment.buyer?.getName())
            // An empty or null phone list leaves the phone field as it
            // was.
            val phone = fragment.buyer?.getPhones()?.firstOrNull()
            // This produces "(11) 98765-4321" for area code 11, the format the click listener
            // splits at the space.
            if (phone != null) fragment.view!!.findViewById<EditText>(R.id.edt_phone).setText(
                StringBuilder().append('(').append(phone.getAreaCode()).append(") ").append(
                    phone.getNumber()
                ).toString()
            )
        } else {
            fragment.buyer = null
            (fragment.requireActivity() as BillManagementActivity).extras.putSerializable("buyer", null)
            fragment.view!!.findViewById<EditText>(R.id.edt_name).setText("")
            fragment.view!!.findViewById<EditText>(R.id.edt_phone).setText("")
        }
    }

    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
        fragment.dismissProgress()
        // The message may be null.
        fragment.showSimpleDialog("Oops", t.message, fragment.requireActivity())
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.getMessage(), fragment.requireActivity())
    }
}
