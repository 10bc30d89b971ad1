/*
 * Turns the transfer reply into a receipt dialog: the progress is dismissed first in every
 * handler, a missing link anywhere along payload, transfer and transferVoucher shows an alert
 * instead, and otherwise showVoucherDialog fills a layout from the voucher, the hosting
 * TransferActivity's transferNote, the description input and fragment.generatedId. Server errors
 * and network failures end in an alert with the error text.
 */
package app.transfer

import android.app.Dialog
import android.view.Window
import android.widget.ScrollView
import android.widget.TextView
import app.account.model.ErrorBody
import api.ApiCallback
import app.transfer.model.ApiResponse
import app.transfer.model.TransferVoucher
import app.ui.listener.WindowFlags
import app.util.AppUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.fragments.transfer.TransferConfirmationFragment
import retrofit2.Call

// Shows the transfer voucher dialog on success and an alert on error or failure.
class TransferVoucherCallback(fragment: TransferConfirmationFragment) : ApiCallback<ApiResponse>() {
    private val fragment: TransferConfirmationFragment

    override fun onSuccess(result: ApiResponse) {
        AppUtils.dismissProgress(fragment.requireActivity())
        // Any null link in this chain yields null, which takes the alert path.
        val voucher: TransferVoucher? = result.payload?.transfer?.transferVoucher
        if (voucher == null) {
            AppUtils.showAlertWithButton(
                fragment.requireActivity(),
                "Oops!",
                "Não foi possível obter o comprovante da transferência.",
                "Ok"
            )
            return
        }
        // Only reached with a non-null voucher, so showVoucherDialog never receives null.
        showVoucherDialog(fragment, voucher)
    }

    /**
     * Unlike onFailure, the error-body alert uses the Voltar label.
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
        call: Call<ApiResponse>,
        t: Throwable
    ) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }

    companion object {
        private fun showVoucherDialog(
            fragment: TransferConfirmationFragment,
            voucher: TransferVoucher
        ) {
            val dialog: Dialog = Dialog(fragment.requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back and touches outside the dialog both close it.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(R.layout.between_accounts_tranfer_success_custom_alert_dialog)
            val dialogWindow: Window? = dialog.getWindow()
            // getWindow is nullable, so the background step runs only when a window exists.
            if (dialogWindow != null) {
                WindowFlags.applyBackgroundColor(0, dialogWindow)
            }
            val root: ScrollView = dialog.findViewById(R.id.root_view)
            val txv_message: TextView = dialog.findViewById(R.id.txv_message)
            val txv_value: TextView = dialog.findViewById(R.id.txv_value)
            val txv_name: TextView = dialog.findViewById(R.id.txv_name)
            val txv_account: TextView = dialog.findViewById(R.id.txv_account)
            val txv_document: TextView = dialog.findViewById(R.id.txv_document)
            val txv_description: TextView = dialog.findViewById(R.id.txv_description)
            val txv_date: TextView = dialog.findViewById(R.id.txv_date)
            val txv_created_by: TextView = dialog.findViewById(R.id.txv_created_by)
            val txv_share: TextView = dialog.findViewById(R.id.txv_share_button)
            val btn_confirm: TextView = dialog.findViewById(R.id.btn_confirm)
            val status: String = voucher.status
            // FINALIZADA shows the completed-transfer text and AGENDADA or APROVADA the scheduled
            // text; any other status leaves the layout's own text in txv_message.
            when (status) {
                "FINALIZADA" -> txv_message.setText("Transferência realizada com sucesso")
                "AGENDADA", "APROVADA" -> txv_message.setText("Agendamento realizado com sucesso")
            }
            // The cast needs the hosting activity to be TransferActivity; any other host throws
            // ClassCastException.
            txv_value.text = (fragment.requireActivity() as TransferActivity).transferNote
            txv_name.text = voucher.name
            txv_account.text = voucher.account
            txv_document.text = voucher.document
            // Read when the dialog opens, so it shows whatever the description field holds at that
            // moment.
            txv_description.text = fragment.binding.descriptionInput.getText().toString()
            // Holds the dd/MM/yyyy date that TransferScheduleCallback stored; if that parse failed
            // or never ran, whatever generatedId held before is shown.
            txv_date.text = fragment.generatedId
            txv_created_by.text = voucher.createdBy
            txv_share.setOnClickListener(ReceiptSaveListener(root, fragment, 1))
            btn_confirm.setOnClickListener(FinishDialogClickListener(fragment, dialog, 1))
            dialog.show()
        }
    }

    init {
        this.fragment = fragment
    }
}
