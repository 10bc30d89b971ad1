/*
 * Completes contact creation for PPagNewContactFragment. The contact returned by the server gets
 * the transfer amount from the view model and the session's user and account ids, then goes to
 * PPagFormFragment in the navigation bundle. This is the asynchronous half of the saved-contact
 * path in NewContactClickListener, and it ends at the same navigation action as the unsaved path.
 * Server errors that mention a duplicate get their own message, while other errors and failures
 * show the raw message.
 */
package ppag

import android.os.Bundle
import android.os.Parcelable
import app.account.model.ErrorBody
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.ppag.PPagNewContactFragment
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import api.ApiCallback
import contacts.ContactResponse
import retrofit2.Call
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import java.io.Serializable

class CreateContactCallback(private val fragment: PPagNewContactFragment) : ApiCallback<ContactResponse>() {
    override fun onSuccess(response: ContactResponse?) {
        val resp = response as ContactResponse?

        val contact = resp?.data?.contact
        contact?.transferenceValue = fragment.viewModel.transferenceValue
        // profileId is overwritten with the contactProfileId from the response, because
        // ReceiptDialogCallback reads profileId from the contact when it builds the transfer body.
        contact?.profileId = contact?.contactProfileId
        contact?.userId = SessionPrefs.getUserId(fragment.requireContext())
        contact?.accountId = SessionPrefs.getAccountId(fragment.requireContext())
        fragment.dismissProgress()
        val createdContact = contact!!
        val navController = NavigationHelper.findNavController(fragment)
        // The contact goes as Parcelable or Serializable, whichever it implements
        val bundle = Bundle()
        // Contact's interfaces are fixed when the app is built, so the same branch runs every
        // time, and the exception can only fire if Contact implements neither interface.
        if (Parcelable::class.java.isAssignableFrom(Contact::class.java)) {
            bundle.putParcelable("contact", createdContact as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Contact::class.java)) {
                throw UnsupportedOperationException(Contact::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putSerializable("contact", createdContact)
        }
        navController.navigate(R.id.action_PPagNewContactFragment_to_PPagFormFragment,
            bundle, null)
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        val message = errorBody.message
        // This is a case-sensitive substring test on the server message, so a message such as
        // "duplicate key" gets the already-in-your-contacts dialog while "Duplicate" does not.
        if (message.contains("duplicate"))
            fragment.showSimpleDialog("Este contato já está em sua lista de contatos!","Voltar",fragment.activity
            )
        else
            fragment.showAlert("Oops",errorBody.message,"Voltar",fragment.activity
            )
    }

    override fun onFailure(call: Call<ContactResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops",t.message,"Ok",fragment.activity
        )
    }
}
