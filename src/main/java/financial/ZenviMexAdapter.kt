/*
 * Binds a list of payment items into day rows. onCreateViewHolder inflates the row layout with the
 * activity's inflater, and DayPaymentViewHolder caches the row's three views. onBindViewHolder
 * fills those views from the item at the same position and picks a background from where the row
 * sits in the list.
 */
package financial

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zenvimex.ZenviMexDayDetailFragment
import app.payments.model.PaymentItem
import app.ui.listener.MultiClickListener
import com.eltevik.app.cobranca.R
import androidx.fragment.app.FragmentActivity

class ZenviMexAdapter(
    val mActivity: FragmentActivity,
    val payments: List<PaymentItem>,
    val listener: ZenviMexDayDetailFragment.OnDateSelectedListener?) :
    RecyclerView.Adapter<ZenviMexAdapter.DayPaymentViewHolder>() {

    /**
     * Looks up the status strip, type label and amount label once per inflated row, so binding
     * does not repeat findViewById.
     */
    class DayPaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val statusView: View = itemView.findViewById(R.id.vie_status)
        val typeText: TextView = itemView.findViewById(R.id.txv_type)
        val amountText: TextView = itemView.findViewById(R.id.txv_amount)
    }

    override fun onBindViewHolder(holder: DayPaymentViewHolder, position: Int) {
        // Color.parseColor throws IllegalArgumentException when the item's color is not a
        // parseable color string such as "#4CAF50".
        holder.statusView.setBackgroundColor(Color.parseColor(payments[position].color))
        holder.typeText.text = payments[position].type
        holder.amountText.text = payments[position].amount

        // Rounds corners by position: a lone row gets top and bottom rounding, the first of
        // several gets top, the last gets bottom, and middle rows are plain white. With 3 items,
        // position 0 is top, 1 is white and 2 is bottom because 2 + 1 == 3.
        holder.itemView.setBackgroundResource(
            if (position == 0 && (payments.size == 1)) {
                R.drawable.background_right_top_bottom_rounded_white
            } else if (position == 0) {
                R.drawable.background_top_right_rounded_white
            } else if ((position + 1) == payments.size) {
                R.drawable.background_bottom_right_rounded_white
            } else {
                R.color.white
            }
        )

        // A new listener, built from this adapter and the holder, replaces the previous one on
        // each bind.
        holder.itemView.setOnClickListener(MultiClickListener(this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayPaymentViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.row_financial_plan_day, parent, false)
        return DayPaymentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return payments.size
    }
}
