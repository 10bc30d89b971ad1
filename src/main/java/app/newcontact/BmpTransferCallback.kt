/*
 * Handles the result of the transfer request. On success it builds a non-cancelable dialog from
 * the success layout, fills it from the transfer payload, hides rows whose data is missing, and
 * wires the share and confirm buttons before showing it. The share button uses ActionClickListener
 * action 0 with this dialog's root view, so the capture shows only the receipt. Errors and network
 * failures dismiss the progress indicator and show an alert.
 */
package app.newcontact

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.model.ErrorBody
import api.ApiCallback
import app.schedules.CurrencyTextFormatter
import app.transfer.model.ApiResponse
import app.ui.listener.MultiClickListener
import app.ui.listener.WindowFlags
import app.util.AppUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.bmp_transfer.BmpTransferConfirmationFragment
import retrofit2.Call
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BmpTransferCallback(private val bmpTransfer: BmpTransferConfirmationFragment) : ApiCallback<ApiResponse>() {

    /**
     * Progress is dismissed first so it does not stay under the receipt dialog.
     */
    override fun onSuccess(o: ApiResponse) {
        val doTransfer = o as ApiResponse
        AppUtils.dismissProgress(bmpTransfer.requireActivity())
        val transferResponse = doTransfer
        val alertDialog = Dialog(bmpTransfer.requireContext())
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps cannot close the dialog; it closes only through the confirm
        // button's listener.
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setContentView(R.layout.bmp_transfer_success_custom_alert_dialog)
        val window = alertDialog.window
        // The background colour is applied only when the dialog has a window.
        window?.let { WindowFlags.applyBackgroundColor(0, it) }
        val root_view: ConstraintLayout = alertDialog.findViewById(R.id.root_view)
        val beneficiaryTitle: TextView = alertDialog.findViewById(R.id.txv_beneficiary_title)
        val view_divider: View = alertDialog.findViewById(R.id.view_divider1)
        val txv_beneficiary_name_label: TextView =
            alertDialog.findViewById(R.id.txv_beneficiary_name_label)
        val txv_beneficiary_name: TextView =
            alertDialog.findViewById(R.id.txv_beneficiary_name)
        val txv_beneficiary_document_label: TextView =
            alertDialog.findViewById(R.id.txv_beneficiary_document_label)
        val txv_beneficiary_document: TextView =
            alertDialog.findViewById(R.id.txv_beneficiary_document)
        val txv_bank: TextView = alertDialog.findViewById(R.id.txv_bank)
        val txv_agency: TextView = alertDialog.findViewById(R.id.txv_agency)
        val txv_account: TextView = alertDialog.findViewById(R.id.txv_account)
        val txv_date: TextView = alertDialog.findViewById(R.id.txv_date)
        val txv_value: TextView = alertDialog.findViewById(R.id.txv_value)
        val txv_description_label: TextView =
            alertDialog.findViewById(R.id.txv_description_label)
        val txv_description: TextView = alertDialog.findViewById(R.id.txv_description)
        val txv_created_by: TextView = alertDialog.findViewById(R.id.txv_created_by)
        val txv_transaction_id: TextView = alertDialog.findViewById(R.id.txv_transaction_id)
        val txv_share_button: TextView = alertDialog.findViewById(R.id.txv_share_button)
        val btn_confirm: TextView = alertDialog.findViewById(R.id.btn_confirm)
        transferResponse.payload.transfer.let { transfer ->
            transfer.beneficiaryName?.let {
                txv_beneficiary_name_label.visibility = View.VISIBLE
                txv_beneficiary_name.visibility = View.VISIBLE
                txv_beneficiary_name.text = it
                beneficiaryTitle.visibility = View.VISIBLE
                view_divider.visibility = View.VISIBLE
            } ?: run {
                txv_beneficiary_name_label.visibility = View.GONE
                txv_beneficiary_name.visibility = View.GONE
            }
            // This block runs after the name block, so a missing document hides the title and
            // divider even when a name made them visible.
            transfer.beneficiaryDocument?.let {
                txv_beneficiary_document_label.visibility = View.VISIBLE
                txv_beneficiary_document.visibility = View.VISIBLE
                txv_beneficiary_document.text = it
                beneficiaryTitle.visibility = View.VISIBLE
                view_divider.visibility = View.VISIBLE
            } ?: run {
                txv_beneficiary_document_label.visibility = View.GONE
                txv_beneficiary_document.visibility = View.GONE
                beneficiaryTitle.visibility = View.GONE
                view_divider.visibility = View.GONE
            }

            txv_bank.text = transfer.beneficiaryBankName
            txv_agency.text = transfer.beneficiaryAgency
            txv_account.text = transfer.beneficiaryAccountNumber

            val effectivationDate = transfer.effectivationDate
            // The six-digit fraction matches the timestamp text; the result is shown as
            // day/month/year in the pt-BR locale.
            val parser = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSSSSS")
            var formatted: String? = null
            try {
                val dt: Date = parser.parse(effectivationDate)
                formatted = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(dt)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            txv_date.text = formatted

            val amount = transfer.amountTransferred
            // The amount is converted to Double and formatted as pt-BR currency into txv_value.
            CurrencyTextFormatter.setCurrencyText(
                "pt",
                "BR",
                amount.toDouble(),
                "numberFormat.format(amount)",
                txv_value
            )

            // A null, empty or whitespace-only extract identification hides the description row.
            if (transfer.identificationOfExtract.isNullOrBlank()) {
                txv_description_label.visibility = View.GONE
                txv_description.visibility = View.GONE
            } else {
                txv_description_label.visibility = View.VISIBLE
                txv_description.visibility = View.VISIBLE
                txv_description.text = transfer.identificationOfExtract
            }
            txv_created_by.text = transfer.userName

            txv_transaction_id.text = transfer.transferId
            // The share listener captures root_view, with the share and confirm buttons hidden
            // during the capture.
            txv_share_button.setOnClickListener(
                ActionClickListener(
                    txv_share_button,
                    btn_confirm,
                    root_view,
                    bmpTransfer
                )
            )
            // The confirm button gets the fragment and this dialog, so its listener can act on
            // both.
            btn_confirm.setOnClickListener(MultiClickListener(bmpTransfer, alertDialog))
            // The dialog shows only after every field and listener is set.
            alertDialog.show()
        }
    }

    /**
     * Shows the server message with a back button.
     */
    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(bmpTransfer.requireActivity())
        AppUtils.showAlertWithButton(
            bmpTransfer.requireActivity(),
            "Oops!",
            errorBody.message,
            "Voltar"
        )
    }

    /**
     * Shows the throwable's message, which may be null, with an OK button.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissProgress(bmpTransfer.requireActivity())
        AppUtils.showAlertWithButton(bmpTransfer.requireActivity(), "Oops!", t.message, "Ok")
    }

}
