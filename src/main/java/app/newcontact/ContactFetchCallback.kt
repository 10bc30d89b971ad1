/*
 * Receives the contact request result for the bank account form and, when the response carries
 * data, passes the contact to the fragment's saveContact. Errors and network failures dismiss the
 * progress indicator and show an alert.
 */
package app.newcontact

import app.account.model.ErrorBody
import contacts.ContactResponse
import api.ApiCallback
import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.bmp_transfer.TransferBankAccountFormFragment
import retrofit2.Call

class ContactFetchCallback(private val fragment:TransferBankAccountFormFragment): ApiCallback<ContactResponse>() {

    /**
     * Progress is dismissed before the data is checked, so it closes on every success.
     */
    override fun onSuccess(o: ContactResponse) {
        val contactResponse = o as ContactResponse
        AppUtils.dismissProgress(fragment.requireActivity())
        // A null data only dismisses the progress. Nothing is saved and no message is shown.
        if (contactResponse.data != null){
            // data was checked just above, so the non-null assertion holds unless data changes
            // between the two reads.
            val contact = contactResponse.data!!.contact
            fragment.saveContact(contact)
        }
    }

    /**
     * Shows the server message with a back button.
     */
    override fun onError(errorBody: ErrorBody) {
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")
        AppUtils.dismissProgress(fragment.requireActivity())

    }

    /**
     * Shows the throwable's message, which may be null, with an OK button.
     */
    override fun onFailure(call: Call<ContactResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")

    }
}
