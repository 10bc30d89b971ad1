/*
 * Handles the reply to an attachment request made from the proposal screen. On success it hides
 * the progress indicator and opens the attachments screen for the transaction and buyer in the
 * reply. API errors and transport failures also hide progress, then show an alert with the error's
 * message.
 */
package app.payroll

import android.content.Intent
import app.account.model.ErrorBody
import payroll.AttachmentResponse
import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity
import api.ApiCallback
import retrofit2.Call

class AttachmentsCallback(private val screen: PayrollLoanSendProposeActivity) : ApiCallback<AttachmentResponse>() {
	override fun onSuccess(result: AttachmentResponse) {
		val resp = result as AttachmentResponse
		screen.hideProgress()
		val attachment = resp.data.attachment
		val intent = Intent(screen.applicationContext, TransactionAttachmentsActivity::class.java)
		// The attachments screen reads these three extras by key. The type value is fixed for this
		// flow.
		intent.putExtra("attachment_type", "CONSIGNED_LOAN")
		intent.putExtra("transaction_id", attachment.transactionId)
		intent.putExtra("buyer_id", attachment.buyerId)
		screen.startActivity(intent)
	}

	override fun onError(errorBody: ErrorBody) {
		screen.hideProgress()
		screen.showAlertWithButton("Oops", errorBody.message, "Voltar")
	}

	override fun onFailure(call: Call<AttachmentResponse>, t: Throwable) {
		screen.hideProgress()
		screen.showAlertWithButton("Oops", t.message, "Ok")
	}

}
