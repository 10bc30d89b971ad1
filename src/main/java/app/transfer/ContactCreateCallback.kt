/*
 * Handles the result of the create-contact request queued by TransferClickListener. Each outcome
 * first dismisses the progress dialog that was shown before the call. On success the screen moves
 * to transfer confirmation with the created contact. On an error or a network failure an alert
 * appears and the user stays on the new-contact screen.
 */
package app.transfer

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.eltevik.app.cobranca.R
import contacts.ContactResponse
import app.account.model.ErrorBody
import api.ApiCallback
import retrofit2.Call
import app.util.AppUtils

class ContactCreateCallback(private val transferNewContactFragment: TransferNewContactFragment) :
    ApiCallback<ContactResponse>() {

    override fun onSuccess(response: ContactResponse) {
        AppUtils.dismissProgress(transferNewContactFragment.requireActivity())
        // Uses the same bundle keys as the no-save path in TransferClickListener, with
        // bankDomicile left null.
        val bundle = bundleOf(
            "contact" to response.getData().contact,
            "bankDomicile" to null
        )
        transferNewContactFragment.findNavController()
            .navigate(R.id.transferConfirmationFragment, bundle, null)
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(transferNewContactFragment.requireActivity())
        val detail = errorBody.getError().getMessage()
        // The match on the error message is case-sensitive, and the generic branch shows
        // getDetail(), which is a different field from the one tested here.
        if (detail.contains("duplicate")) {
            AppUtils.showAlertWithButton(
                transferNewContactFragment.requireActivity(),
                "Oops",
                "Este contato já está em sua lista de contatos!",
                "Voltar"
            )
        } else {
            AppUtils.showAlertWithButton(
                transferNewContactFragment.requireActivity(), "Oops!", errorBody.getDetail(),
                "Voltar"
            )
        }
    }

    override fun onFailure(call: Call<ContactResponse>, t: Throwable) {
        AppUtils.dismissProgress(transferNewContactFragment.requireActivity())

        AppUtils.showAlertWithButton(
            transferNewContactFragment.requireActivity(), "Oops!", t.message,
            "Ok"
        )
    }
}
