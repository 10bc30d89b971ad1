/*
 * Handles the contact-load response for the contact screen. On success it stores all contacts and
 * favorite contacts on the fragment. It then builds a favorites adapter, a sectioned adapter keyed
 * by nickname initial, and a flat contacts adapter that the search watcher switches to. On failure
 * or error it hides progress and shows the message in a dialog.
 */
package ppag

import api.ApiCallback
import app.account.model.ErrorBody
import app.ui.AlphabeticalContactsAdapter
import app.ui.ContactsAdapter
import com.eltevik.app.cobranca.fragments.ppag.PPagContactFragment
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import contacts.ContactResponse
import java.util.Locale
import java.util.TreeMap
import retrofit2.Call

class ContactsLoadCallback(private val fragment: PPagContactFragment) : ApiCallback<ContactResponse?>() {
    override fun onFailure(call: Call<ContactResponse?>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.activity)
    }

    override fun onSuccess(result: ContactResponse?) {
        // Returns early on a null body or a fragment with no activity, and the progress indicator
        // then stays shown.
        val body = result ?: return
        val activity = fragment.activity ?: return

        fragment.allContacts = body.payload.contacts
        fragment.favoriteContacts = body.payload.favoriteContacts
        // Sets the favorites adapter only when the list has items; otherwise the favorites list
        // keeps whatever adapter it had.
        if (!fragment.favoriteContacts.isNullOrEmpty()) {
            val transferenceValue = fragment.viewModel.transferenceValue
            fragment.favoritesAdapter = ContactsAdapter(transferenceValue, fragment.favoriteContacts as MutableList<Contact>, activity, true)
            fragment.mFavoritesRecyclerView.adapter = fragment.favoritesAdapter
        }
        if (!fragment.allContacts.isNullOrEmpty()) {
            val transferenceValue = fragment.viewModel.transferenceValue
            // Contacts grouped by the first letter of their nickname
            val groupedContacts: MutableMap<String, MutableList<Contact>?> = TreeMap<String, MutableList<Contact>?>()
            for (contact in fragment.allContacts!!) {
                // Uses the first character, uppercased so "ana" and "Ana" share section "A"; an
                // empty nickName is grouped under an empty section key.
                val nameInitial = contact.nickName.take(1).uppercase(Locale.getDefault())
                // Contacts "bia", "Ana" and "Beto" give {"A": [Ana], "B": [bia, Beto]}, with each
                // section in the order the server returned.
                var items: MutableList<Contact>?
                if (groupedContacts.containsKey(nameInitial)) {
                    items = groupedContacts[nameInitial]!!
                } else {
                    items = ArrayList()
                }
                items.add(contact)
                groupedContacts[nameInitial] = items
            }
            // Shows searchAdapter as the default list; contactsAdapter is only stored here and
            // goes on screen through ContactSearchWatcher once the user types.
            fragment.searchAdapter = AlphabeticalContactsAdapter(transferenceValue, activity, groupedContacts as TreeMap<String, List<Contact>>)
            fragment.mContactsRecyclerView.adapter = fragment.searchAdapter

            fragment.contactsAdapter = ContactsAdapter(fragment.viewModel.transferenceValue, fragment.allContacts as MutableList<Contact>, activity, false)
        }
        fragment.dismissProgress()
    }
}
