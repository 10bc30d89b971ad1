/*
 * Reacts to the contact lookup started from PPagNewContactFragment. A found contact is stored on
 * the fragment. Its account number and owner name fill two fields, which are made visible along
 * with the save-contact checkbox, and the proceed button is enabled. A missing contact, a server
 * error or a call failure each end in an alert instead, and every path dismisses the progress
 * indicator first.
 */
package ppag

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import app.account.model.ErrorBody
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.ppag.PPagNewContactFragment
import api.ApiCallback
import contacts.ContactLookupResponse
import retrofit2.Call

class AccountLookupCallback(private val fragment : PPagNewContactFragment) : ApiCallback<ContactLookupResponse>() {
    override fun onSuccess(response: ContactLookupResponse?) {
        val accountResponse = response as ContactLookupResponse?
        fragment.dismissProgress()
        // If the fragment's view is gone, each findViewById cast below would fail on null, so the
        // result is dropped once the progress is dismissed.
        if (fragment.view == null) return
        accountResponse?.contact?.let {
            (fragment.view?.findViewById<View>(R.id.account_number_field) as EditText).visibility = View.VISIBLE
            (fragment.view?.findViewById<View>(R.id.ownership_field) as EditText).visibility = View.VISIBLE
            (fragment.view?.findViewById<View>(R.id.save_contact) as CheckBox).visibility = View.VISIBLE
            // NewContactClickListener only proceeds once selectedContact is non-null, so this
            // assignment is what unlocks the proceed step.
            fragment.selectedContact = it
            (fragment.view?.findViewById<View>(R.id.account_number_field) as EditText).setText(fragment.selectedContact?.accountNumber)
            (fragment.view?.findViewById<View>(R.id.ownership_field) as EditText).setText(fragment.selectedContact?.name)
            (fragment.view?.findViewById<View>(R.id.proceed_button) as Button).isEnabled = true
        }?: kotlin.run {
            fragment.showAlert("Oops","Não existe conta Nuvex para esse CPF/CNPJ","Ok",fragment.activity
            )
        }
    }


    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops",errorBody.message,"Ok",fragment.activity
        )
    }

    override fun onFailure(call: Call<ContactLookupResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops",t.message,"Ok",fragment.activity
        )
    }

}
