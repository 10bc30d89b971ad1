/*
 * Writes a date picked in a DatePickerDialog into one of three targets, chosen by the constructor
 * used: the new-charge date field, the transfer confirmation screen or a given EditText. Each
 * constructor sets only its own target and the mode, so each !! below reaches the field set for
 * that mode.
 */
package app.bill

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import app.util.DateUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.bill.BillNewChargeFragment
import com.eltevik.app.cobranca.fragments.transfer.TransferConfirmationFragment

class DateSetListener : DatePickerDialog.OnDateSetListener {

    private var input: EditText? = null
    private var newCharge: BillNewChargeFragment? = null
    private var mode = 0
    private var transfer: TransferConfirmationFragment? = null

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        when (mode) {
            // The picker's month is zero-based, hence month + 1. For example, day 5 of month index
            // 0 becomes "05/01/" followed by the four-digit year.
            0 -> newCharge!!.requireView().findViewById<EditText>(R.id.edt_date).setText(String.format("%02d/%02d/%04d", dayOfMonth, (month + 1), year))
            1 -> {
                val selectedDate = String.format("%02d/%02d/%04d", dayOfMonth, (month + 1), year)
                val formattedToday = DateUtils.currentDate
                val splitSelectedDate = selectedDate.split("/")
                val splitToday = formattedToday.split("/")
                // Day, month and year are compared as text with DateUtils.currentDate split on
                // "/". When all three match, the label shows "Hoje", but generatedId gets the
                // dd/MM/yyyy string in every case.
                var isSameDay = splitSelectedDate[0] == splitToday[0]
                isSameDay = isSameDay && (splitSelectedDate[1] == splitToday[1])
                isSameDay = isSameDay && (splitSelectedDate[2] == splitToday[2])
                transfer!!.binding.selectedDateValue.text = if (isSameDay) "Hoje" else selectedDate
                transfer!!.generatedId = selectedDate
            }
            else -> input!!.setText(String.format("%02d/%02d/%04d", dayOfMonth, (month + 1), year))
        }
    }

    constructor(newCharge: BillNewChargeFragment) {
        this.newCharge = newCharge
        mode = 0
    }

    constructor(transfer: TransferConfirmationFragment) {
        this.transfer = transfer
        mode = 1
    }

    constructor(input: EditText) {
        this.input = input
        mode = 2
    }
}
