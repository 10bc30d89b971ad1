/*
 * Binds one day's transactions into rows showing a coloured status bar, an icon, the buyer name,
 * the amount and the type. A null list yields zero rows from getItemCount. Each row gets an
 * ItemClickListener holding the same list and that row's position, which opens a detail screen
 * when the row is tapped.
 */
package financial

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payments.model.Transaction
import coil.load
import com.eltevik.app.cobranca.R
import androidx.fragment.app.FragmentActivity

class DayDetailItemsAdapter(val mContext: FragmentActivity, private val items: List<Transaction>?) : RecyclerView.Adapter<DayDetailItemsAdapter.DayDetailItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayDetailItemViewHolder {
        val rowCard = LayoutInflater.from(mContext).inflate(R.layout.row_financial_plan_day_detail_item, parent, false)
        return DayDetailItemViewHolder(rowCard)
    }

    override fun onBindViewHolder(holder: DayDetailItemViewHolder, position: Int) {
        if (items != null) {
            // The color string goes through Color.parseColor for both the bar and the status text,
            // so it must be in a form that method accepts, or it throws IllegalArgumentException.
            holder.statusBar.setBackgroundColor(Color.parseColor(items[position].color))
            holder.iconView.load(items[position].icon)
            holder.nameText.text = items[position].buyerName
            // installments must be non-null here; with installmentNumber 2, installments 5 and
            // value 100.0 the text reads "2-5 100.0", while a single installment shows only the
            // value.
            if (items[position].installments!! > 1) {
                holder.amountText.text = "${items[position].installmentNumber}-${items[position].installments} ${items[position].value}"
            } else {
                holder.amountText.text = items[position].value.toString()
            }
            holder.statusText.text = items[position].type
            holder.statusText.setTextColor(Color.parseColor(items[position].color))

            holder.itemView.setOnClickListener(ItemClickListener(items, position, this))
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class DayDetailItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val statusBar: View = itemView.findViewById(R.id.viw_status_bar)
        val iconView: ImageView = itemView.findViewById(R.id.img_icon)
        val nameText: TextView = itemView.findViewById(R.id.txv_name)
        val amountText: TextView = itemView.findViewById(R.id.txv_amount)
        val statusText: TextView = itemView.findViewById(R.id.txv_status)

    }
}
