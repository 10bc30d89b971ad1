/*
 * Watches the contact search box and works only in onTextChanged. It switches the contact list's
 * adapter when the query becomes empty or non-empty. It runs each query through the filters of
 * both the contacts adapter and the favorites adapter.
 */
package ppag

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.ui.ContactsAdapter
import com.eltevik.app.cobranca.fragments.ppag.PPagContactFragment

class ContactSearchWatcher(private val fragment: PPagContactFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // The searching flag makes the adapter swap happen only on the empty-to-text and
        // text-to-empty transitions, not on every keystroke.
        if (TextUtils.isEmpty(charSequence)) {
            fragment.mContactsRecyclerView.adapter = fragment.searchAdapter
            fragment.searching = false
        } else if (!fragment.searching) {
            fragment.mContactsRecyclerView.adapter = fragment.contactsAdapter
            fragment.searching = true
        }
        // A new filter is created on each change, and null adapters, as before contacts load, are
        // skipped.
        fragment.contactsAdapter?.let{
            val filter = it.ContactsFilter()
            filter.filter(charSequence)

        }
        fragment.favoritesAdapter?.let{
            val filter = it.ContactsFilter()
            filter.filter(charSequence)
        }
    }

    override fun afterTextChanged(editable: Editable) {}
}
