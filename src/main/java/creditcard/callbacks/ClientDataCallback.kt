/*
 * Fills the client-data form from a profile reply. The name is always set, the birthday only when
 * present and formatted by DateUtils, and the first phone as area code directly followed by the
 * number. Server errors and transport failures dismiss progress and show an alert with the server
 * or exception message.
 */
package creditcard.callbacks

import android.widget.EditText
import app.account.model.Applicant
import app.account.model.ErrorBody
import app.account.model.PhoneNumber
import app.account.model.ProfileResponse
import api.ApiCallback
import app.util.DateUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardClientDataFragment
import retrofit2.Call

class ClientDataCallback(private val fragment: CreditCardClientDataFragment) : ApiCallback<ProfileResponse>() {
    override fun onSuccess(o: ProfileResponse?) {
        // The non-null cast throws on a null body; otherwise progress is dismissed before any
        // field is touched.
        val profileResponse = o as ProfileResponse
        fragment.dismissProgress()
        val applicant: Applicant? = profileResponse.payload
        // A null payload leaves every field unchanged.
        if (applicant != null) {
            fragment.view!!.findViewById<EditText>(R.id.edt_name).setText(applicant.name)
            if (applicant.birthday != null) {
                fragment.view!!
                    .findViewById<EditText>(R.id.edt_birthday)
                    .setText(DateUtils.formatDate(applicant.birthday))
            }
            // Only the first phone is used; a null or empty list, or a null first entry, leaves
            // the phone field as it was.
            if (applicant.phones != null && applicant.phones.size > 0) {
                val phone: PhoneNumber? = applicant.phones.get(0)
                if (phone != null) {
                    // Joined with no separator, so area code 11 and number 912345678 give
                    // 11912345678.
                    fragment.view!!
                        .findViewById<EditText>(R.id.edt_cell_phone)
                        .setText(phone.areaCode + "" + phone.number)
                }
            }
        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert(
            "Oops",
            errorBody.message,
            "Voltar",
            fragment.activity
        )
    }

    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert(
            "Oops",
            t.message,
            "Ok",
            fragment.activity
        )
    }
}
