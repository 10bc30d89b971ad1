/*
 * Fills the schedule detail screen in its bank-account form once the schedule arrives. It stores
 * the schedule on the fragment and shows the bank-account group instead of the account group. It
 * then writes the amount, destination name, branch, account, document, description, date and
 * creator. Errors and failures dismiss the progress and show an alert instead.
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

class ScheduleDetailBankCallback(val fragment: ScheduleDetailFragment) : ApiCallback<ScheduleResult>() {
    override fun onSuccess(body: ScheduleResult) {
        val response = body as ScheduleResult
        AppUtils.dismissProgress(fragment.requireActivity())
        // The schedule is stored before the null check, so a response without one clears
        // fragment.schedule and leaves the views unchanged.
        fragment.schedule = response.schedule
        val binding: FragmentScheduleDetailBinding = fragment.getBinding()
        val schedule: Schedule? = fragment.schedule
        if (schedule != null) {
            binding.groupAccount.visibility = View.GONE
            binding.groupBankAccount.visibility = View.VISIBLE
            // Uses pt-BR currency formatting; for example, 1234.5 shows as Transferindo R$
            // 1.234,50.
            binding.textValue.text = "Transferindo " +
                    NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(schedule.amount)
            binding.textName.text = schedule.destinationName
            binding.textAgency.text = schedule.bankBranch
            binding.textBankAccount.text = schedule.destinationAccountNumber
            binding.textDocument.text = schedule.destinationDocument
            binding.textDescription.text = schedule.identification
            // The date is read with the default locale and time zone; only day, month and year are
            // kept, as dd/MM/yyyy.
            val format1 = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSSSSS")
            var dateText: String?
            try {
                val date = format1.parse(schedule.date)
                val format2 = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                dateText = format2.format(date!!)
            } catch (e: ParseException) {
                e.printStackTrace()
                dateText = null
            }
            binding.textDate.text = dateText
            binding.textCreatedBy.text = schedule.userName
        }
    }

    /**
     * Errors leave fragment.schedule and the views as they were.
     */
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
