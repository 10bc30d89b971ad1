package app.callback

import android.content.Intent
import android.os.Bundle
import app.payment.model.CreditCardEnvelope
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardDetailActivity
import com.eltevik.app.cobranca.fragments.bill.BillReceiptFragment
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardConfirmationFragment
import dialogs.ChatEvents
import response.CreateBillResponse

/**
 * The final step of a job, run once the job's last answer is in. One class serves several jobs; the
 * constructor used sets kind, which tells the callbacks how to cast target and arg back:
 * 3 a bill was created (BillCreateCallback's success dialog),
 * 4 a card charge went through but its attachments did not (ConfirmationCallback's dialog).
 * Both open the detail of the new transaction, as the attachments screen does after its upload, and
 * close the flow's activity so back does not return to the form. (Kinds 0 to 2, the location and
 * password steps of the payments, schedules and Pag screens, are written beside their screens.)
 */
class ActionDispatcher private constructor(
    private val kind: Int,
    private val target: Any,
    private val arg: Any?
) : ChatEvents.DialogCallback {

    constructor(response: CreateBillResponse?, fragment: BillReceiptFragment) : this(3, fragment, response)

    constructor(envelope: CreditCardEnvelope, fragment: CreditCardConfirmationFragment) : this(4, fragment, envelope)

    override fun onAction() {
        when (kind) {
            3 -> {
                val fragment = target as BillReceiptFragment
                // The body may be null: then there is no bill to show and only the flow closes.
                val contractId = (arg as CreateBillResponse?)?.data?.loanContract?.contractId
                if (contractId != null) {
                    val bundle = Bundle()
                    bundle.putString("transaction_id", contractId)
                    val intent = Intent(fragment.activity, BillDetailActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    fragment.startActivity(intent)
                }
                (fragment.activity as BillManagementActivity).finish()
            }
            4 -> {
                val fragment = target as CreditCardConfirmationFragment
                val bundle = Bundle()
                bundle.putString("transaction_id", (arg as CreditCardEnvelope).payload?.creditCard?.id)
                val intent = Intent(fragment.activity, CreditCardDetailActivity::class.java)
                intent.putExtra("bundle", bundle)
                fragment.startActivity(intent)
                (fragment.activity as CreditCardActivity).finish()
            }
        }
    }
}
