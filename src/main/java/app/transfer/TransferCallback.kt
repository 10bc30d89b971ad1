/*
 * Receives the result of the bank domicile transfer request that TransferLocationListener enqueues
 * for non-zero types. Each outcome first hides the progress indicator. On success it fills a
 * custom dialog with the returned voucher and wires the share and confirm buttons to
 * ReceiptSaveListener and FinishDialogClickListener. API errors and network failures show an alert
 * instead.
 */
package app.transfer

import android.app.Dialog
import android.view.Window
import android.widget.ScrollView
import android.widget.TextView
import app.account.model.ErrorBody
import api.ApiCallback
import app.transfer.model.ApiResponse
import app.ui.listener.WindowFlags
import app.util.AppUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.fragments.transfer.TransferConfirmationFragment
import retrofit2.Call

class TransferCallback(val fragment: TransferConfirmationFragment) : ApiCallback<ApiResponse>() {

    override fun onSuccess(response: ApiResponse) {
        val apiResponse = response as ApiResponse
        // Hiding the progress before any branch keeps the spinner from staying on screen when the
        // method returns early.
        AppUtils.dismissProgress(fragment.requireActivity())
        val voucher = apiResponse.payload?.transfer?.transferVoucher
        // The voucher is null when the payload, its transfer or the voucher itself is missing, and
        // any of these ends the flow with an alert.
        if (voucher == null) {
            AppUtils.showAlertWithButton(
                fragment.requireActivity(),
                "Oops!",
                "Não foi possível obter o comprovante da transferência.",
                "Ok"
            )
            return
        }

        // Success dialog with the voucher of the bank domicile transfer
        val dialog = Dialog(fragment.requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        // Back can close the dialog, but a touch outside it cannot, so the receipt is not lost by
        // a stray tap.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.domicile_tranfer_success_custom_alert_dialog)
        val window = dialog.window
        // The dialog window can be null, so the background is applied only when it exists.
        if (window != null) {
            WindowFlags.applyBackgroundColor(0, window)
        }
        val rootView = dialog.findViewById<ScrollView>(R.id.root_view)
        val txvMessage = dialog.findViewById<TextView>(R.id.txv_message)
        val txvValue = dialog.findViewById<TextView>(R.id.txv_value)
        val txvName = dialog.findViewById<TextView>(R.id.txv_name)
        val txvBank = dialog.findViewById<TextView>(R.id.txv_bank)
        val txvAgency = dialog.findViewById<TextView>(R.id.txv_agency)
        val txvAccount = dialog.findViewById<TextView>(R.id.txv_account)
        val txvDescription = dialog.findViewById<TextView>(R.id.txv_description)
        val txvDate = dialog.findViewById<TextView>(R.id.txv_date)
        val txvCreatedBy = dialog.findViewById<TextView>(R.id.txv_created_by)
        val txvShareButton = dialog.findViewById<TextView>(R.id.txv_share_button)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)
        // A status other than these three leaves the message text as the layout defines it.
        when (voucher.status) {
            "FINALIZADA" -> txvMessage.text = "Transferência realizada com sucesso"
            "APROVADA" -> txvMessage.text = "Agendamento realizado com sucesso"
            "AGENDADA" -> txvMessage.text = "Agendamento realizado com sucesso"
        }
        // The shown amount is the activity's formatted transferNote text, the same string
        // TransferLocationListener strips and parses into the request value.
        txvValue.text = (fragment.requireActivity() as TransferActivity).transferNote
        txvName.text = voucher.name
        txvBank.text = voucher.bank
        txvAgency.text = voucher.agency
        txvAccount.text = voucher.account
        txvDescription.text = fragment.binding.descriptionInput.text.toString()
        // The date row shows generatedId, which TransferDateClickListener checks and parses as a
        // dd/MM/yyyy date.
        txvDate.text = fragment.generatedId
        txvCreatedBy.text = voucher.createdBy
        // Sharing snapshots rootView, so the saved image holds the whole scrollable receipt.
        txvShareButton.setOnClickListener(ReceiptSaveListener(rootView, fragment, 0))
        btnConfirm.setOnClickListener(FinishDialogClickListener(fragment, dialog, 0))
        dialog.show()
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        // The server's message goes straight into the alert, with a "Voltar" button.
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }
}
