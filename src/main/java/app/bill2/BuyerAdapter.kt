/*
 * Shows a list of Applicant rows with name and document, and narrows it by a name search through
 * Android's Filter mechanism. The full list is kept in buyers and the shown list in
 * filteredBuyers, and both start as the same list. BuyerFilter builds a match list in
 * performFiltering, then publishResults swaps it into filteredBuyers and redraws every row.
 * Counting and binding read only filteredBuyers, so positions always refer to the last published
 * result.
 */
package app.bill2

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.model.Applicant
import app.ui.listener.MultiClickListener
import com.eltevik.app.cobranca.R
import java.util.Locale

class BuyerAdapter(val activity: Activity, buyers: List<Applicant>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * The unfiltered source, which is never replaced, so clearing the query brings back every row.
     */
    val buyers: List<Applicant>?
    var filteredBuyers: List<Applicant>?

    class BuyerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val documentView: TextView

        init {
            nameView = itemView.findViewById(R.id.txv_name)
            documentView = itemView.findViewById(R.id.txv_document)
        }
    }

    class BuyerFilter(private val adapter: BuyerAdapter) : Filter() {
        /**
         * An empty query returns buyers itself. Otherwise a buyer matches when its name,
         * lowercased in the default locale, contains the lowercased query; for example "an" keeps
         * "Ana" and "Joana". A null name never matches, and a null buyers list gives an empty
         * match list.
         */
        override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
            //setup our results!
            val filtered = if (TextUtils.isEmpty(charSequence)) {
                adapter.buyers
            } else {
                val matchList = ArrayList<Applicant>()

                adapter.buyers?.forEach { if (it.name?.lowercase(Locale.getDefault())?.contains(charSequence.toString().lowercase(Locale.getDefault())) == true) { matchList.add(it) } }

                matchList
            }

            val filterResults = Filter.FilterResults()

            //set our results
            filterResults.values = filtered

            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {

            //capture our filtered results
            adapter.filteredBuyers = filterResults.values as List<Applicant>?

            //notify the adapter our filtered list has changed
            adapter.notifyDataSetChanged()
        }
    }


    init {
        this.buyers = buyers
        this.filteredBuyers = buyers
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BuyerViewHolder

        val buyer = filteredBuyers?.get(position)

        if (buyer != null) {
            h.nameView.text = buyer.name

            h.documentView.text = buyer.document

            h.itemView.setOnClickListener(
                MultiClickListener(this@BuyerAdapter, buyer))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BuyerViewHolder(
            LayoutInflater.from(
                activity
            ).inflate(R.layout.row_bill_client, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // A null filtered list, for example from a null buyers passed in and an empty query, shows
        // no rows.
        return filteredBuyers?.count() ?: 0
    }

    /**
     * Each call builds a fresh BuyerFilter bound to this adapter, so no filter state is kept
     * between calls.
     */
    override fun getFilter(): Filter {
        return BuyerFilter(this)
    }

}
