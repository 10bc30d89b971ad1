/*
 * Reacts to a new total for the selected schedules. A total of zero triggers the host activity's
 * back action, which is skipped while the fragment has no activity. Any other amount goes to the
 * total text view with the pt and BR locale arguments.
 */
package schedule

import androidx.activity.ComponentActivity
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleSelectedListFragment
import app.schedules.CurrencyTextFormatter

class AmountChangeAction(val fragment: ScheduleSelectedListFragment) :
    Function1<Number, Unit> {
    override fun invoke(amountParam: Number) {
        val amount = amountParam.toDouble()
        if (amount == 0.0) {
            val activity: ComponentActivity? = fragment.activity
            if (activity != null) {
                activity.onBackPressed()
            }
        } else {
            CurrencyTextFormatter.setCurrencyText(
                "pt", "BR", amount, "numberFormat.format(amount)", fragment.getBinding().textTotalValue
            )
        }
    }
}
