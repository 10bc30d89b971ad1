/*
 * Shows requests grouped under date-like heading strings, with the newest heading first. Each
 * row's inner list is a RequestsAdapter holding the requests for that heading. The keys are read
 * and sorted once in init, and a row's position then indexes into that sorted list.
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
import com.eltevik.app.cobranca.rest.model.ppag.Request
import java.text.SimpleDateFormat
import java.util.TreeMap
import java.util.TreeSet

class AlphabeticalRequestsAdapter(
    private val context: Context,
    private val transactionsByLetter: TreeMap<String, List<Request>>
) : RecyclerView.Adapter<AlphabeticalRequestsAdapter.RequestGroupHolder>() {
    var letters: MutableList<String> = ArrayList()

    init {
        // The TreeSet step gives alphabetical order first. The stable sort that follows keeps that
        // order among keys the comparator rates as equal, which includes keys it cannot parse.
        letters = TreeSet(transactionsByLetter.keys).toMutableList()
        // The pattern uses the device's default locale, so month abbreviations must match that
        // locale to parse.
        val format = SimpleDateFormat("dd MMM yyyy")
        // Kind 0 parses each key as a date string and sorts in descending order. For example, a
        // heading for a later day is placed before one for an earlier day.
        letters.sortWith(DateOrderComparator(format, 0))
    }

    override fun onBindViewHolder(holder: RequestGroupHolder, position: Int) {
        val letter = letters[position]
        val transactions = transactionsByLetter[letter]!!
        holder.letterText.text = letter
        // The 1 is the value of LinearLayoutManager.VERTICAL, so each inner list scrolls
        // vertically.
        val contactsLayoutManager = LinearLayoutManager(context, 1, false)
        holder.contactsList.layoutManager = contactsLayoutManager
        holder.contactsList.adapter = RequestsAdapter(context, transactions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestGroupHolder {
        return RequestGroupHolder(LayoutInflater.from(context).inflate(R.layout.row_alphabetical, parent, false))
    }

    override fun getItemCount(): Int {
        return transactionsByLetter.size
    }

    class RequestGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterText: TextView = itemView.findViewById(R.id.letter)
        val contactsList: RecyclerView = itemView.findViewById(R.id.contacts_list)
    }
}
