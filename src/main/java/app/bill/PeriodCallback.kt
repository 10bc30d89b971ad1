package app.bill

import app.period.Period
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.eltevik.app.cobranca.fragments.bill.BillDashboardFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PeriodCallback(private val fragment: BillDashboardFragment) : MaterialPickerOnPositiveButtonClickListener<Any?> {

    override fun onPositiveButtonClick(selectedPeriod: Any?) {
        // Throws if the value is null or not a Period.
        val period = selectedPeriod as Period
        // A period missing either end is ignored. The dashboard reloads only with both dates, each
        // formatted as dd/MM/yyyy.
        if (period.initialDate != null && period.finalDate != null) {
            fragment.initialDate = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(Date(period.initialDate!!))
            fragment.finalDate = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(Date(period.finalDate!!))
            fragment.loadBillsDashboard()
        }
    }
}
