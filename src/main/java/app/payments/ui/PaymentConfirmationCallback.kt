/*
 * Handles the reply to a payment request. On success it dismisses the progress indicator, clears
 * the clipboard and shows a non-cancelable receipt dialog filled from the returned Payment.
 * Amounts are formatted for pt-BR, the due date is reparsed into dd/MM/yyyy, and the description
 * row appears only when there is text. The share control gets an ActionClickListener with the
 * share view, confirm button and root layout, and the confirm button gets a MultiClickListener
 * with the fragment and this dialog. Server errors and transport failures both dismiss progress
 * before showing an alert with the message.
 */
package app.payments.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.model.ErrorBody
import app.account.model.GenericResponse
import api.ApiCallback
import app.newcontact.ActionClickListener
import app.payments.model.Payment
import app.schedules.CurrencyTextFormatter
import app.ui.listener.MultiClickListener
import app.ui.listener.WindowFlags
import app.util.AppUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.payments.PaymentsConfirmationFragment
import retrofit2.Call
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class PaymentConfirmationCallback(private val fragment: PaymentsConfirmationFragment) : ApiCallback<GenericResponse<Payment>>() {

    override fun onSuccess(data: GenericResponse<Payment>?) {
        // Requires a non-null response and a non-null payload, since the cast here and the payload
        // read below throw on null before any dialog is built.
        val result = data as GenericResponse
        AppUtils.dismissProgress(fragment.requireActivity())

        // Clear the clipboard once the payment went through
        (fragment.requireActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", ""))


        val payment = result.payload!! as Payment

        Dialog(fragment.requireContext()).apply {

            // The no-title feature has to be requested before setContentView, or the dialog
            // rejects it.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and outside taps can't close the receipt, so it stays open until a
            // listener on its controls acts.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(R.layout.payment_success_custom_alert_dialog)

            window?.let {
                WindowFlags.applyBackgroundColor(0,it)
            }

            // Views are looked up only after setContentView, because before that the dialog has no
            // layout to search.
            val rootView = findViewById<ConstraintLayout>(R.id.root_view)
            val beneficiaryNameView = findViewById<TextView>(R.id.txv_beneficiary_name)
            val beneficiaryDocumentView =
                    findViewById<TextView>(R.id.txv_beneficiary_document)
            val bankView = findViewById<TextView>(R.id.txv_bank)
            val valueView = findViewById<TextView>(R.id.txv_value)
            val discountView = findViewById<TextView>(R.id.txv_discount)
            val feesView = findViewById<TextView>(R.id.txv_fees)
            val fineView = findViewById<TextView>(R.id.txv_fine)
            val totalView = findViewById<TextView>(R.id.txv_total)
            val dueDateView = findViewById<TextView>(R.id.txv_due_date)
            val payerNameView = findViewById<TextView>(R.id.txv_payer_name)
            val agencyView = findViewById<TextView>(R.id.txv_agency)
            val accountView = findViewById<TextView>(R.id.txv_account)
            val barcodeView = findViewById<TextView>(R.id.txv_barcode)
            val descriptionTextLabelView =
                    findViewById<TextView>(R.id.txv_description_label)
            val descriptionView = findViewById<TextView>(R.id.txv_description)
            val shareView = findViewById<TextView>(R.id.txv_share_button)
            val confirmButton = findViewById<TextView>(R.id.btn_confirm)

            beneficiaryNameView.text = payment.beneficiaryName
            beneficiaryDocumentView.text = payment.beneficiaryDocument
            bankView.text = "${payment.bankCode} - ${payment.bankName}"
            CurrencyTextFormatter.setCurrencyText("pt", "BR", payment.value, "numberFormat.format(amount)", valueView)
            CurrencyTextFormatter.setCurrencyText("pt", "BR", payment.discount, "numberFormat.format(amount)", discountView)
            CurrencyTextFormatter.setCurrencyText("pt", "BR", payment.fees, "numberFormat.format(amount)", feesView)
            CurrencyTextFormatter.setCurrencyText("pt", "BR", payment.fine, "numberFormat.format(amount)", fineView)
            CurrencyTextFormatter.setCurrencyText("pt", "BR", payment.total, "numberFormat.format(amount)", totalView)
            val dueDateString = payment.dueDate
            // When parsing fails, dueDateText is null, so the due date view is left empty and the
            // dialog still opens.
            val scheduledDateFormat = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSSSSS")
            val dueDateText = try {
                val dueDateToFormat = scheduledDateFormat.parse(dueDateString)
                SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(dueDateToFormat)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }

            dueDateView.text = dueDateText


            payerNameView.text = payment.payerName
            // The agency and its digit are joined by a hyphen, so agency 1234 with digit 5 shows
            // "1234-5". The account line follows the same pattern.
            agencyView.text = "${payment.agency}-${payment.agencyDigit}"
            accountView.text = "${payment.accountNumber}-${payment.accountDigit}"
            barcodeView.text = payment.barcode
            // Null, empty or whitespace-only descriptions hide both the label and the value. The
            // else branch sets both to VISIBLE explicitly.
            if(payment.description.isNullOrBlank()){
                descriptionTextLabelView.visibility = View.GONE
                descriptionView.visibility = View.GONE
            }else{
                descriptionTextLabelView.visibility = View.VISIBLE
                descriptionView.visibility = View.VISIBLE
                descriptionView.text = payment.description
            }

            // The share listener receives the confirm button and root layout along with the share
            // view itself.
            shareView.setOnClickListener(ActionClickListener(shareView,confirmButton,rootView,fragment))
            // The confirm listener gets this dialog, so it is the path that ends the receipt.
            confirmButton.setOnClickListener(MultiClickListener(fragment,this))

            // The dialog is shown only after every view has been filled and every listener
            // attached.
            show()
        }
    }

    override fun onError(errorBody: ErrorBody) {
        // Progress is dismissed before the alert, so the spinner does not stay over it.
        AppUtils.dismissProgress(fragment.requireActivity())
        // The alert shows the server's error message with a "Voltar" button.
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<GenericResponse<Payment>>, t: Throwable) {
        // A transport failure shows the throwable's message with an "Ok" button.
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }


}
