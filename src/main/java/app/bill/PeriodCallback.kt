/*
 * Handles confirmation of the dashboard's date-range picker. The selection is treated as a Pair of
 * epoch milliseconds, and both ends go into initialDate and finalDate as dd/MM/yyyy before the
 * dashboard reloads.
 */
package app.bill

import androidx.core.util.Pair as Period
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.eltevik.app.cobranca.fragments.bill.BillDashboardFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PeriodCallback(private val fragment: BillDashboardFragment) : MaterialPickerOnPositiveButtonClickListener<Any?> {

    override fun onPositiveButtonClick(selectedPeriod: Any?) {
        val period = selectedPeriod as Period<Long?, Long?>
        // If either end is null, the previous period and data are kept.
        if (period.first != null && period.second != null) {
            // The material picker reports selected days as UTC midnight, so formatting in UTC
            // keeps the picked day.
            fragment.initialDate = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(period.first!!))
            fragment.finalDate = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(period.second!!))
            fragment.loadBillsDashboard()
        }
    }
}
