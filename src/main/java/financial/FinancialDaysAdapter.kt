/*
 * Renders one card per day with date labels, a status filter group and that day's transactions in
 * a nested list. onBindViewHolder chooses between a filtered list and the full list from
 * dayDetail.filter. FilterCheckListener changes that field when a button is checked, and
 * HolderDelayedRunnable later calls notifyItemChanged, which runs the bind again. The holder's
 * suppressListener flag is set around every programmatic check change in the bind, so restoring
 * the buttons does not schedule another refresh.
 */
package financial

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import app.payments.model.DailyTransactions
import app.payments.model.Transaction
import app.ui.listener.PasswordConfirmListener
import app.util.TextFormatter
import com.eltevik.app.cobranca.R
import androidx.fragment.app.FragmentActivity
import display.DensityUtils
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class FinancialDaysAdapter(val mActivity: FragmentActivity, private val days: List<DailyTransactions>) : RecyclerView.Adapter<FinancialDaysAdapter.DayViewHolder>() {
    /**
     * Filled in init from pt-BR DateFormatSymbols; shortMonths is indexed 0 to 11, and weekdays 1
     * to 7 to match the Calendar constants, with weekdays[0] empty.
     */
    private val shortMonths: Array<String>
    private val weekdays: Array<String>
    private val screenWidth: Int
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val rowCard = LayoutInflater.from(mActivity).inflate(R.layout.row_financial_plan_day_detail, parent, false)
        val params = FrameLayout.LayoutParams(rowCard.layoutParams)
        // The card width becomes the display width read in init minus DensityUtils.dpToPx(100f),
        // replacing the width from the inflated layout params.
        params.width = this.screenWidth - DensityUtils.dpToPx(100f)
        rowCard.layoutParams = params
        return DayViewHolder(rowCard)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val dayDetail = days[position]
        val date = dayDetail.date
        // date must be non-null and in dd/MM/yyyy form: dateParts[0] is the day, shown as it is,
        // and dateParts[1] is the month number.
        val dateParts = date!!.split("/")
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val calendar = Calendar.getInstance()
        holder.dayOfMonthText.text = dateParts[0]
        val today = dateFormat.format(calendar.time)
        // This is a plain string match against today formatted as dd/MM/yyyy, so a date without
        // zero padding, such as 5/3 instead of 05/03, never reads as Hoje or Ontem.
        if (date == today) {
            holder.monthText.text = "Hoje"
        } else {
            // Moving the same calendar back one day gives yesterday's string for the second
            // comparison; Calendar handles month and year rollover.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val yesterday = dateFormat.format(calendar.time)
            if (date == yesterday) {
                holder.monthText.text = "Ontem"
            } else {
                // Month 03 parses to 3 and selects shortMonths[2]; the name then passes through
                // TextFormatter.format.
                holder.monthText.text = TextFormatter.format(this.shortMonths[dateParts[1].toInt() - 1])
            }
        }
        val dayStringDateCalendar = Calendar.getInstance()
        dayStringDateCalendar.time = dateFormat.parse(date)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches the indexing of the
        // weekdays array, so no offset is needed.
        holder.weekdayText.text = this.weekdays[dayStringDateCalendar[Calendar.DAY_OF_WEEK]]
        val listener = PasswordConfirmListener(dayDetail, this, holder)
        if (dayDetail.filter != null) {
            holder.allFilterText.setBackgroundResource(R.drawable.button_rounded_white)
            val filteredTransactions = ArrayList<Transaction>()
            if (dayDetail.transactions != null) {
                for (transaction in dayDetail.transactions!!) {
                    // Matching is exact string equality, so only a transaction whose type is
                    // Vencido passes the filter Vencido; a null transactions list gives an empty
                    // result.
                    if (transaction.type == dayDetail.filter) {
                        filteredTransactions.add(transaction)
                    }
                }
            }
            if (filteredTransactions.isEmpty()) {
                holder.emptyText.visibility = View.VISIBLE
                holder.transactionsList.visibility = View.GONE
            } else {
                holder.emptyText.visibility = View.GONE
                holder.transactionsList.visibility = View.VISIBLE
                // A new DayDetailItemsAdapter is built on every bind, so the nested list always
                // reflects the current filter.
                holder.transactionsList.adapter = mActivity.let { DayDetailItemsAdapter(it, filteredTransactions) }
            }
            // Setting isChecked would otherwise fire the group's check listener, which would
            // rewrite the filter and post another delayed refresh on every bind.
            holder.suppressListener = true
            // A filter value other than the four listed leaves the buttons as they were.
            when (dayDetail.filter!!) {
                "Previsto" -> holder.yellowFilterButton.isChecked = true
                "Recebido" -> holder.greenFilterButton.isChecked = true
                "Vencido" -> holder.redFilterButton.isChecked = true
                "Confirmado" -> holder.blueFilterButton.isChecked = true
            }
            holder.suppressListener = false
        } else {
            // Clear the filter buttons without triggering the check listener
            holder.suppressListener = true
            holder.yellowFilterButton.isChecked = false
            holder.redFilterButton.isChecked = false
            holder.blueFilterButton.isChecked = false
            holder.greenFilterButton.isChecked = false
            holder.suppressListener = false
            // With no filter, allFilterText gets the black-stroked background instead of the plain
            // white one used while a filter is active.
            holder.allFilterText.setBackgroundResource(R.drawable.button_rounded_white_black_stroke)
            val transactions = dayDetail.transactions
            // When transactions is null, the day is shown as having no transactions.
            if (transactions == null || transactions.isEmpty()) {
                holder.emptyText.visibility = View.VISIBLE
                holder.transactionsList.visibility = View.GONE
            } else {
                holder.emptyText.visibility = View.GONE
                holder.transactionsList.visibility = View.VISIBLE
                holder.transactionsList.adapter = mActivity.let { DayDetailItemsAdapter(it, transactions) }
            }
        }
        // A new check listener is attached on each bind, after the buttons are restored, so it
        // always refers to the current dayDetail.
        holder.filterGroup.setOnCheckedChangeListener(FilterCheckListener(holder, dayDetail, this))
        holder.allFilterText.setOnClickListener(listener)
    }

    override fun getItemCount(): Int {
        return days.size
    }

    // Item id is the sum of the day, month and year numbers of the date
    override fun getItemId(position: Int): Long {
        // For example, parts 05, 03 and a year y give y + 8; every part must be numeric, or toInt
        // throws NumberFormatException.
        val date = days[position].date
        val dateParts = date!!.split("/")
        var sum = 0
        for (part in dateParts) {
            sum += part.toInt()
        }
        return sum.toLong()
    }

    init {
        val win = mActivity.windowManager
        val dis = win.defaultDisplay
        val size = Point()
        dis.getSize(size)
        this.screenWidth = size.x
        // Month and weekday names are in Brazilian Portuguese whatever the device locale.
        val dateFormatSymbols = DateFormatSymbols(Locale("pt", "BR"))
        this.shortMonths = dateFormatSymbols.shortMonths
        this.weekdays = dateFormatSymbols.weekdays
    }

    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * True only while onBindViewHolder sets or clears the filter buttons.
         */
        var suppressListener = false
        val dayOfMonthText: TextView = itemView.findViewById(R.id.txv_day_of_the_month)
        val monthText: TextView = itemView.findViewById(R.id.txv_month)
        val filterGroup: RadioGroup
        val yellowFilterButton: AppCompatRadioButton
        val redFilterButton: AppCompatRadioButton
        val blueFilterButton: AppCompatRadioButton
        val greenFilterButton: AppCompatRadioButton
        val allFilterText: TextView
        val transactionsList: RecyclerView
        val weekdayText: TextView
        val emptyText: TextView

        init {
            val loadingProgress = itemView.findViewById<ProgressBar>(R.id.pgb_loading)
            filterGroup = itemView.findViewById(R.id.rgp_filter)
            yellowFilterButton = itemView.findViewById(R.id.rbt_yellow_filter)
            redFilterButton = itemView.findViewById(R.id.rbt_red_filter)
            blueFilterButton = itemView.findViewById(R.id.rbt_blue_filter)
            greenFilterButton = itemView.findViewById(R.id.rbt_green_filter)
            allFilterText = itemView.findViewById(R.id.txv_all_filter)
            transactionsList = itemView.findViewById(R.id.rcv_transactions_list)
            weekdayText = itemView.findViewById(R.id.txv_day_of_the_week)
            emptyText = itemView.findViewById(R.id.txv_empty)
        }
    }
}
