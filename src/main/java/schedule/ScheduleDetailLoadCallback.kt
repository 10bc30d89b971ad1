/*
 * Fills the schedule detail screen in its account form once the schedule arrives. The schedule is
 * stored on the fragment, and the account group replaces the bank-account group. The amount,
 * destination name, account, document, optional description, date and creator are then written.
 * Unlike ScheduleDetailBankCallback, it sets no branch. An error or failure dismisses the progress
 * and shows an alert with Voltar or Ok.
 */
package schedule

import android.view.View
import api.ApiCallback
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleDetailFragment
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import app.databinding.TransferReceiptBinding as FragmentScheduleDetailBinding
import app.account.model.ErrorBody
import results.ScheduleResult
import retrofit2.Call
import app.util.AppUtils
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleDetailLoadCallback(val fragment: ScheduleDetailFragment) : ApiCallback<ScheduleResult>() {
    override fun onSuccess(body: ScheduleResult) {
        val response = body as ScheduleResult
        // Progress is dismissed first, so it closes even when the response carries no schedule.
        AppUtils.dismissProgress(fragment.requireActivity())
        fragment.schedule = response.schedule
        val binding: FragmentScheduleDetailBinding = fragment.getBinding()
        val schedule: Schedule? = fragment.schedule
        // A null schedule, already stored above, leaves every view as it was.
        if (schedule != null) {
            binding.groupAccount.visibility = View.VISIBLE
            binding.groupBankAccount.visibility = View.GONE
            binding.textValue.text = "Transferindo " +
                    NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(schedule.amount)
            binding.textName.text = schedule.destinationName
            binding.textAccount.text = schedule.destinationAccountNumber
            binding.textDocument.text = schedule.destinationDocument
            // Both branches set the visibility of both label and text. A view hidden by an earlier
            // fill is therefore shown again when a description arrives.
            if (schedule.identification.length == 0) {
                binding.textDescription.visibility = View.GONE
                binding.textDescriptionLabel.visibility = View.GONE
            } else {
                binding.textDescription.text = schedule.identification
                binding.textDescription.visibility = View.VISIBLE
                binding.textDescriptionLabel.visibility = View.VISIBLE
            }
            // hh is the 12-hour field, and the date is read with the default locale and time zone
            // before being printed as dd/MM/yyyy.
            val format1 = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSSSSS")
            var dateText: String?
            try {
                val date = format1.parse(schedule.date)
                val format2 = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                dateText = format2.format(date!!)
            } catch (e: ParseException) {
                e.printStackTrace()
                // An unparseable date blanks only the date field.
                dateText = null
            }
            binding.textDate.text = dateText
            binding.textCreatedBy.text = schedule.userName
        }
    }

    override fun onError(body: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            body.message,
            "Voltar"
        )
    }

    override fun onFailure(call: Call<ScheduleResult>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            t.message,
            "Ok"
        )
    }
}
