/*
 * Renders a vertical list of titled sections, each holding its own horizontal RecyclerView of
 * entries drawn by DashboardItemAdapter. Binding a section builds a new horizontal layout manager
 * and a new item adapter from that section's objects, so the inner list is rebuilt on every bind.
 */
package app.bill2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loan.model.NamedObjectList
import com.eltevik.app.cobranca.R

class DashboardAdapter(val context: Context, val dashboards: List<NamedObjectList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class DashboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txv_title)
        val itemsView: RecyclerView = itemView.findViewById(R.id.rcv_item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as DashboardViewHolder

        h.titleView.text = "${dashboards[position].name}  "
        val itemLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        h.itemsView.layoutManager = itemLayoutManager

        // The section's objects must be non-null here; a null list throws at the !! before the
        // inner adapter is set.
        val itemAdapter = DashboardItemAdapter(context, dashboards[position].objects!!)
        h.itemsView.adapter = itemAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DashboardViewHolder(LayoutInflater.from(context).inflate(R.layout.row_bill_dashboard, parent, false))
    }

    override fun getItemCount(): Int {
        return dashboards.size
    }
}
