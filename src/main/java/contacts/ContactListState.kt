/*
 * A RecyclerView adapter with one row per key of the sorted map, each row holding a nested list of
 * that letter's contacts. A TreeMap keeps the keys in natural String order, so "A" comes before
 * "B" and every upper-case letter before any lower-case one.
 */
package contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import contacts.ui.ContactsAdapter
import java.util.TreeMap

/**
 * The transfer screen's contact list grouped by initial: one row per letter, in the map's order,
 * each holding the contacts of that letter in a ContactsAdapter (no favourite stars forced).
 */
class ContactListState(
    private val context: Context?,
    private val contactsByLetter: TreeMap<String, MutableList<Contact>>
) : RecyclerView.Adapter<ContactListState.ContactGroupHolder>() {
    /**
     * The keys are copied once here, so the row count and positions never follow later changes to
     * the map.
     */
    private val letters = contactsByLetter.keys.toTypedArray()

    override fun onBindViewHolder(holder: ContactGroupHolder, position: Int) {
        val letter = letters[position]
        holder.letterText.text = letter
        // Each bind gives the nested list a new layout manager and a new adapter, replacing those
        // left on the recycled row.
        holder.contactsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        holder.contactsList.adapter = ContactsAdapter(contactsByLetter[letter], context!!, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactGroupHolder {
        return ContactGroupHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_alphabetical, parent, false))
    }

    override fun getItemCount(): Int {
        // An empty map gives no rows.
        return letters.size
    }

    class ContactGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterText: TextView = itemView.findViewById(R.id.letter)
        val contactsList: RecyclerView = itemView.findViewById(R.id.contacts_list)
    }
}
