/*
 * Shows contacts grouped under a heading string, one outer row per key of the map, and each row
 * holds its own vertical list. The keys are read once, at construction, into a sorted array, and a
 * row's position picks its key from that array. Each row's inner list is a new ContactsAdapter
 * that is given that key's contacts, with the transference value passed through and favoritesOnly
 * set to false.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import java.util.TreeMap
import java.util.TreeSet

class AlphabeticalContactsAdapter(
    private val transferenceValue: String,
    private val context: Context,
    private val contactsByLetter: TreeMap<String, List<Contact>>
) : RecyclerView.Adapter<AlphabeticalContactsAdapter.ContactGroupHolder>() {
    /**
     * A TreeSet copy puts the keys in natural string order, which is the order the TreeMap already
     * keeps. This is a snapshot, so keys added to the map later get no row here.
     */
    private val letters = TreeSet(contactsByLetter.keys).toTypedArray<String>()

    override fun onBindViewHolder(holder: ContactGroupHolder, position: Int) {
        val letter = letters[position]
        val contacts = contactsByLetter[letter]
        holder.letterText.text = letter
        // A RecyclerView shows no items until it has a layout manager, so each bind gives the
        // inner list a new one before setting its adapter.
        val contactsLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        holder.contactsList.layoutManager = contactsLayoutManager
        // The `!!` throws if the key is not in the map. Keys come from the same map, so each one
        // is present as long as the map is not changed after construction.
        holder.contactsList.adapter = ContactsAdapter(transferenceValue, contacts!!, context, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactGroupHolder {
        return ContactGroupHolder(LayoutInflater.from(context).inflate(R.layout.row_alphabetical, parent, false))
    }

    override fun getItemCount(): Int {
        return contactsByLetter.size
    }

    class ContactGroupHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val letterText: TextView = itemView.findViewById(R.id.letter)
        val contactsList: RecyclerView = itemView.findViewById(R.id.contacts_list)
    }
}
