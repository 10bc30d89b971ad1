/*
 * Turns the contacts response into the adapters the transfer contacts screen reads: favorites go
 * to fragment.contacts and, when non-empty, to a ContactsAdapter on lowerList; the full list
 * becomes a grouped ContactListState on upperList plus a flat ContactsAdapter kept in bankDomicile
 * for ContactSearchWatcher to swap in while searching. Each handler dismisses the progress, and
 * errors or failures show a dialog.
 */
package app.transfer

import android.util.Log
import app.account.model.ErrorBody
import api.ApiCallback
import contacts.ContactListState
import contacts.ContactResponse
import app.util.AppUtils
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import contacts.ui.ContactsAdapter
import retrofit2.Call

// Fills the favorites list and the grouped contacts list from the response.
class ContactsCallback(fragment: TransferContactsListFragment) : ApiCallback<ContactResponse>() {
    private val fragment: TransferContactsListFragment

    override fun onSuccess(result: ContactResponse) {
        val contacts: List<Contact> = result.payload.contacts
        // Stored even when null or empty, so ContactSearchWatcher then sees no favorites and skips
        // filtering them.
        fragment.contacts = result.payload.favoriteContacts
        // requireActivity throws IllegalStateException once the fragment is detached; the
        // remaining list updates are then skipped and only logged.
        try {
            if (fragment.contacts != null && !fragment.contacts!!.isEmpty()) {
                fragment.selectedContact = ContactsAdapter(
                    fragment.contacts,
                    fragment.requireActivity(),
                    true
                )
                fragment.binding.lowerList.setAdapter(fragment.selectedContact)
            }
            if (contacts != null && !contacts.isEmpty()) {
                this.fragment.presenter = ContactListState(
                    this.fragment.activity,
                    fragment.groupByInitial(contacts)
                )
                this.fragment.binding.upperList.setAdapter(this.fragment.presenter)
                // Not attached here; it waits until a search query is typed.
                this.fragment.bankDomicile =
                    ContactsAdapter(contacts, this.fragment.requireActivity(), false)
            }
        } catch (e: IllegalStateException) {
            Log.e("illegalStateException", e.message.toString())
        }
        // A separate try so the progress is dismissed even when the list setup above threw.
        try {
            AppUtils.dismissProgress(this.fragment.requireActivity())
        } catch (e: IllegalStateException) {
            Log.e("illegalStateException", e.message.toString())
        }
    }

    override fun onError(errorBody: ErrorBody) {
        try {
            AppUtils.dismissProgress(fragment.requireActivity())
            fragment.showSimpleDialog("Oops", errorBody.message(), fragment.activity)
        } catch (e: IllegalStateException) {
            Log.e("illegalStateException", e.message.toString())
        }
    }

    override fun onFailure(
        call: Call<ContactResponse>,
        t: Throwable
    ) {
        try {
            AppUtils.dismissProgress(fragment.requireActivity())
            fragment.showSimpleDialog("Oops", t.message, fragment.activity)
        } catch (e: IllegalStateException) {
            Log.e("illegalStateException", e.message.toString())
        }
    }

    init {
        this.fragment = fragment
    }
}
