/*
 * Handles the reply to the contact lookup sent by NewContactFragment.fetchContact. It stores the
 * returned contact on the fragment and switches the form between three states: no match, bank
 * account contact and other contact. Error and failure replies only dismiss the progress and show
 * an alert. Each path wraps requireActivity, which throws IllegalStateException once the fragment
 * is detached, so a late reply is logged instead of crashing.
 */
package app.newcontact

import android.util.Log
import android.view.View
import app.account.model.ErrorBody
import app.util.AppUtils
import api.ApiCallback
import contacts.ContactLookupResponse
import retrofit2.Call

class ContactLookupCallback(private val fragment: NewContactFragment) : ApiCallback<ContactLookupResponse>() {

    override fun onSuccess(result: ContactLookupResponse?) {
        val response = result as ContactLookupResponse
        try {
            // Only the dismissal is guarded, so the form below is still updated when it fails.
            AppUtils.dismissProgress(fragment.requireActivity())
        } catch (e: IllegalStateException) {
            Log.e("illegalStateException", e.message.toString())
        }
        // selectedContact must be set before bindContact runs, because bindContact reads it; the
        // click listeners read it later.
        fragment.selectedContact = response.contact
        val v = fragment.binding!!
        when {
            // No match: the transfer button is hidden, so the only way on is the other-account
            // button, which builds a contact from the typed document.
            fragment.selectedContact == null -> {
                v.groupUserInfo.visibility = View.GONE
                v.btnTransferAnotherAccount.text = "Próximo"
                v.btnTransfer.visibility = View.GONE
                v.textEmptyContact.visibility = View.VISIBLE
            }

            // Only this branch shows btnTransfer, and bindContact makes groupUserInfo visible
            // here.
            fragment.selectedContact!!.isBankAccount!! -> {
                v.textEmptyContact.visibility = View.GONE
                v.btnTransferAnotherAccount.text = "Outra instituição"
                v.checkAddToContacts.isChecked = false
                v.edtNickname.setText("")
                NewContactFragment.bindContact(fragment)
                v.btnTransfer.visibility = View.VISIBLE
            }

            else -> {
                v.groupUserInfo.visibility = View.VISIBLE
                v.btnTransferAnotherAccount.text = "Próximo"
                v.checkAddToContacts.isChecked = false
                v.edtNickname.setText("")
                NewContactFragment.bindContact(fragment)
                v.btnTransfer.visibility = View.GONE
                v.textEmptyContact.visibility = View.GONE
            }
        }
    }

    override fun onError(errorBody: ErrorBody) {
        try {
            // The alert is shown before the progress is dismissed, while onFailure does the
            // reverse.
            AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.userMessage, "Voltar")
            AppUtils.dismissProgress(fragment.requireActivity())
        } catch (e: IllegalStateException) {
            Log.e("illegalStateException", e.message.toString())
        }
    }

    override fun onFailure(call: Call<ContactLookupResponse>, t: Throwable) {
        try {
            AppUtils.dismissProgress(fragment.requireActivity())
            AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
        } catch (e: IllegalStateException) {
            Log.e("illegalStateException", e.message.toString())
        }
    }
}
