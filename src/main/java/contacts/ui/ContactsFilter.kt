/*
 * Narrows the adapter's full contacts list to entries whose name or nickname contains the query,
 * ignoring case. performFiltering builds the list, and publishResults installs it as shownContacts
 * and redraws.
 */
package contacts.ui

import android.text.TextUtils
import android.widget.Filter
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import java.util.Locale

class ContactsFilter(private val adapter: ContactsAdapter) : Filter() {
    override fun performFiltering(charSequence: CharSequence): FilterResults {
        // An empty query gives back the unfiltered contacts list itself. Example: the query "ana"
        // matches the name "Mariana" or the nickname "Ana", and null fields never match.
        val filtered = if (TextUtils.isEmpty(charSequence)) {
            adapter.contacts
        } else {
            val filteredList = arrayListOf<Contact>()
            adapter.contacts?.forEach {
                val filterString = charSequence.toString().lowercase(Locale.getDefault())
                val name = it.name
                val nickName = it.nickName
                if ((name != null && name.lowercase(Locale.getDefault()).contains(filterString)) ||
                        (nickName != null && nickName.lowercase(Locale.getDefault()).contains(filterString))) {
                    filteredList.add(it)
                }
            }
            filteredList
        }

        val filterResults = FilterResults()
        filterResults.values = filtered
        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        // Every row is redrawn because no per-item change is tracked.
        adapter.shownContacts = filterResults.values as ArrayList<Contact>
        adapter.notifyDataSetChanged()
    }
}
