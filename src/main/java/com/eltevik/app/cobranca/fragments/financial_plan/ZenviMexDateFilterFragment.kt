/*
 * Collects a start date and an end date in two masked text fields and checks them through
 * validateDates before filtering. The filter button gets an ActionClickListener built with this
 * fragment. validateDates returns an error message for the first failed check, or null when both
 * dates are valid and in order.
 */
package com.eltevik.app.cobranca.fragments.financial_plan

import app.account.listener.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import app.util.MaskedInputWatcher
import app.camera.DateValidator
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ZenviMexDateFilterFragment : LocationFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_financial_plan_date_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Both fields get the same MaskedInputWatcher setup, and each watcher is bound to its own
        // EditText.
        this.view?.findViewById<EditText>(R.id.edt_from_date)!!.addTextChangedListener(
            MaskedInputWatcher(
                9,
                this.view?.findViewById(R.id.edt_from_date)
            )
        )
        this.view?.findViewById<EditText>(R.id.edt_til_date)!!.addTextChangedListener(
            MaskedInputWatcher(
                9,
                this.view?.findViewById(R.id.edt_til_date)
            )
        )

        this.view?.findViewById<Button>(R.id.btn_filter)!!.setOnClickListener(ActionClickListener(this))

    }

    /**
     * Checks run in order: start field, end field, then ordering, so only the first problem is
     * reported; a non-null DateValidator result counts as invalid.
     */
    fun validateDates(): String?{
        return if (DateValidator.validate(view?.findViewById<EditText>(R.id.edt_from_date)!!.text.toString()) != null)
            "A data inicial não é válida"
        else if (DateValidator.validate(view?.findViewById<EditText>(R.id.edt_til_date)!!.text.toString()) != null)
            "A data final não é válida"
        else{
            val d1 = view?.findViewById<EditText>(R.id.edt_from_date)!!.text.toString()
            val d2 = view?.findViewById<EditText>(R.id.edt_til_date)!!.text.toString()
            val sdf1: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
            val sdf2: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
            var date1: Date
            var date2: Date
            // Non-lenient parsing rejects out-of-range values, such as day 31 in a 30-day month,
            // instead of rolling them into the next month.
            sdf1.isLenient = false
            sdf2.isLenient = false
            var dateFlag: Boolean
            try {
                date1 = sdf1.parse(d1)!!
                date2 = sdf2.parse(d2)!!
                // after is strict, so equal dates fail; e.g. 10/05/yyyy in both fields gets the
                // ordering message.
                dateFlag = date2.after(date1)
            } catch (pe: ParseException) {
                // A parse failure here is reported with the ordering message rather than as an
                // invalid date.
                dateFlag = false
            }

            if (!dateFlag)
                "A data final deve ser posterior a data inicial"
            else null
        }
    }
}
