/*
 * Turns a check in a day's colour filter group into a status filter on that day, then refreshes
 * the row. It writes the chosen status text to dayDetail.filter and, after 500 ms on the main
 * thread, has the adapter rebind the holder, which then shows only the matching transactions.
 */
package financial

import android.os.Handler
import android.os.Looper
import android.widget.RadioGroup
import com.eltevik.app.cobranca.R
import app.payments.model.DailyTransactions

class FilterCheckListener(private val holder: FinancialDaysAdapter.DayViewHolder,
                          private val dayDetail: DailyTransactions,
                          private val adapter: FinancialDaysAdapter) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkId: Int) {
        // Ignore check changes made while the holder is being reset programmatically
        if (!holder.suppressListener) {
            // Any unlisted id resets the filter to null, which makes the next bind show every
            // transaction.
            dayDetail.filter = when (checkId) {
                R.id.rbt_yellow_filter -> "Previsto"
                R.id.rbt_red_filter -> "Vencido"
                R.id.rbt_green_filter -> "Recebido"
                R.id.rbt_blue_filter -> "Confirmado"
                else -> null
            }

            Handler(Looper.getMainLooper()).postDelayed(HolderDelayedRunnable(adapter, holder, 1), 500)
        }
    }
}
