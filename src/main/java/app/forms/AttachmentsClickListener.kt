/*
 * Handles a dialog action on the attachments screen, choosing the next screen from the index given
 * at construction. Index 0 opens the bill detail for the current transaction. Every other index,
 * negatives included, restarts at the dashboard.
 */
package app.forms

import android.content.Intent
import android.os.Bundle
import com.eltevik.app.cobranca.activity.DashboardActivity
import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity
import dialogs.ChatEvents

class AttachmentsClickListener(
    private val activity: TransactionAttachmentsActivity,
    private val index: Int
) : ChatEvents.DialogCallback {

    override fun onAction() {
        when (index) {
            0 -> {
                // The transaction id goes inside its own Bundle under the extra key "bundle", so
                // the detail screen has to read that bundle first rather than a top-level extra.
                val bundle = Bundle()
                bundle.putString("transaction_id", activity.transactionId)
                val intent = Intent(activity, BillDetailActivity::class.java)
                intent.putExtra("bundle", bundle)
                activity.startActivity(intent)
                // Finishing here takes the attachments screen off the back stack, so pressing back
                // on the detail screen skips it.
                activity.finish()
            }
            1 -> {
                val intent = Intent(activity, DashboardActivity::class.java)
                // CLEAR_TASK with NEW_TASK empties the current task and leaves the dashboard as
                // its only activity, which closes the attachments screen without a call to
                // finish().
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
            2 -> {
                val intent = Intent(activity, DashboardActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
            else -> {
                val intent = Intent(activity, DashboardActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
    }
}
