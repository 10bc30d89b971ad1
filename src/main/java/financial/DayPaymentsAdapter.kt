/*
 * Shows payments grouped by day: each row holds a date label and a nested vertical list built from
 * that day's payments. Every bind creates a fresh LinearLayoutManager and ZenviMexAdapter for the
 * inner list and passes on the activity and the optional date listener, so a recycled row never
 * keeps the previous day's inner adapter.
 */
package financial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenvimex.ZenviMexDayDetailFragment
import app.payments.model.DailyPayments
import com.eltevik.app.cobranca.R
import androidx.fragment.app.FragmentActivity

class DayPaymentsAdapter(private val mActivity: FragmentActivity, private val paymentsByDay: List<DailyPayments>,
                         private val listener: ZenviMexDayDetailFragment.OnDateSelectedListener?) : RecyclerView.Adapter<DayPaymentsAdapter.DayPaymentsViewHolder>() {

    override fun onBindViewHolder(holder: DayPaymentsViewHolder, position: Int) {

        holder.dateText.text = paymentsByDay[position].date

        holder.paymentsList.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL,
            false)

        // payments must be non-null for every day, since the !! throws before the inner adapter is
        // built.
        holder.paymentsList.adapter = ZenviMexAdapter(mActivity, paymentsByDay[position].payments!!, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayPaymentsAdapter.DayPaymentsViewHolder {
        val rowCard = LayoutInflater.from(mActivity).inflate(R.layout.row_payment_by_day, parent, false)

        return DayPaymentsViewHolder(rowCard)
    }

    override fun getItemCount(): Int {
        return paymentsByDay.size
    }


    class DayPaymentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.txv_date)
        val paymentsList: RecyclerView = itemView.findViewById(R.id.rcv_payments)

    }
}
