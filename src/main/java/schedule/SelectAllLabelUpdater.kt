/*
 * Refreshes the selection summary whenever it is invoked with a total amount. It passes the amount
 * to CurrencyTextFormatter for the total-value view. It sets the select-all label according to
 * whether every schedule in the given list is checked.
 */
package schedule

import app.schedules.CurrencyTextFormatter
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment
import com.eltevik.app.cobranca.rest.model.transfer.Schedule

class SelectAllLabelUpdater(private val fragment: ScheduledPendingFragment, private val schedules: List<Schedule>): (Double) -> Unit {

    override fun invoke(amount: Double) {
        CurrencyTextFormatter.setCurrencyText("pt", "BR", amount, "numberFormat.format(amount)", fragment.binding.txvTotalValue)
        var all = true
        schedules.forEach { if (!it.isChecked) all = false }
        fragment.binding.txvSelectAll.text = if (all) "desmarcar todos" else "marcar todos"
        CurrencyTextFormatter.setCurrencyText("pt", "BR", amount, "numberFormat.format(amount)", fragment.binding.txvTotalValue)
    }

}
