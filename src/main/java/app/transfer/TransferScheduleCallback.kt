/*
 * Receives the server's scheduling answer: the progress is dismissed, the returned date is
 * reformatted as day/month/year and kept in fragment.generatedId, which TransferVoucherCallback
 * later shows as the voucher date, and a password dialog opens whose confirmation runs
 * PasswordConfirmedAction. When the answer carries no date, nothing happens after the progress is
 * dismissed. Errors and failures end in an alert.
 */
package app.transfer

import app.account.model.ErrorBody
import app.account.model.ScheduleResponse
import api.ApiCallback
import app.util.AppUtils
import app.util.PasswordDialog
import com.eltevik.app.cobranca.fragments.transfer.TransferConfirmationFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Call

// On success: ask for the password to confirm the transfer, then keep the
// scheduled date returned by the server formatted as dd/MM/yyyy.
class TransferScheduleCallback(fragment: TransferConfirmationFragment) : ApiCallback<ScheduleResponse>() {
    private val fragment: TransferConfirmationFragment

    override fun onSuccess(result: ScheduleResponse) {
        AppUtils.dismissProgress(fragment.requireActivity())
        val scheduledDate = result.date
        if (scheduledDate != null) {
            // Built without a locale, so it uses the device default; a string in another shape
            // throws ParseException, caught below.
            val format = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSSSSS")
            val scheduledDateFormatted: String? = try {
                val date = format.parse(scheduledDate)
                SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                // On a parse failure the stack trace is printed, generatedId keeps its earlier
                // value and the message falls back to the raw server string.
                null
            }
            if (scheduledDateFormatted != null) {
                fragment.generatedId = scheduledDateFormatted
            }
            // The message shows the scheduled date returned by the server.
            val scheduledDateMessage: String = "Sua transferência será realizada no dia " + (scheduledDateFormatted ?: scheduledDate)
            askPasswordConfirmation(fragment, scheduledDateMessage, scheduledDate)
        }
    }

    /**
     * An error body shows its message in an alert labelled with a back button.
     */
    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            errorBody.message(),
            "Voltar"
        )
    }

    override fun onFailure(
        call: Call<ScheduleResponse>,
        t: Throwable
    ) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }

    companion object {
        private fun askPasswordConfirmation(
            fragment: TransferConfirmationFragment,
            message: String,
            scheduledDate: String
        ) {
            // PasswordConfirmedAction is the function PasswordDialog is given to run on
            // confirmation.
            PasswordDialog.showPasswordDialog(
                "Confirmação de senha",
                message,
                "Confirmar",
                fragment.requireActivity(),
                PasswordConfirmedAction(fragment, scheduledDate)
            )
        }
    }

    init {
        this.fragment = fragment
    }
}
