/*
 * Applies the result of a contact lookup to the shared state and views of
 * TransferNewContactFragment. A successful response stores its contact, which may be null, in the
 * fragment's contact field, which TransferClickListener reads later. The views then switch between
 * the found-contact panel with the transfer button and the empty-contact message. Errors and
 * network failures only dismiss progress and show an alert, leaving contact and the views as they
 * were.
 */
package app.transfer

import android.view.View
import contacts.ContactLookupResponse
import app.account.model.ErrorBody
import api.ApiCallback
import retrofit2.Call
import app.util.AppUtils

class ContactLookupCallback(private val transferNewContactFragment: TransferNewContactFragment) :
    ApiCallback<ContactLookupResponse>() {

    override fun onSuccess(response: ContactLookupResponse) {
        AppUtils.dismissProgress(transferNewContactFragment.requireActivity())
        transferNewContactFragment.contact = response.contact
        // A successful response with a null contact counts as not found rather than as an error.
        if (transferNewContactFragment.contact == null) {
            transferNewContactFragment.binding.grpUserInfo.visibility = View.GONE
            transferNewContactFragment.binding.btnTransfer.visibility = View.GONE
            transferNewContactFragment.binding.txvEmptyContact.visibility = View.VISIBLE
        } else {
            val binding = transferNewContactFragment.binding
            binding.grpUserInfo.visibility = View.VISIBLE
            // Each found contact starts with the save box unchecked and an empty nickname.
            binding.ckbAddToContacts.isChecked = false
            binding.edtNickname.setText("")
            binding.grpUserInfo.visibility = View.VISIBLE
            binding.txvUserName.text = transferNewContactFragment.contact!!.name
            binding.txvUserAccountNumber.text =
                "Cód. da conta: " + transferNewContactFragment.contact!!.accountNumber
            binding.btnTransfer.isEnabled = true
            binding.btnTransfer.visibility = View.VISIBLE
            binding.txvEmptyContact.visibility = View.GONE
        }
    }

    override fun onError(errorBody: ErrorBody) {
        // Shows the alert before dismissing progress, the reverse of the order in onFailure.
        AppUtils.showAlertWithButton(
            transferNewContactFragment.requireActivity(), "Oops!", errorBody.getDetail(),
            "Voltar"
        )
        AppUtils.dismissProgress(transferNewContactFragment.requireActivity())
    }

    override fun onFailure(call: Call<ContactLookupResponse>, t: Throwable) {
        AppUtils.dismissProgress(transferNewContactFragment.requireActivity())
        AppUtils.showAlertWithButton(
            transferNewContactFragment.requireActivity(), "Oops!", t.message,
            "Ok"
        )
    }
}
