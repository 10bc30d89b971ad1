/*
 * A click listener for the margin-approved screen that opens one of five follow-up screens, chosen
 * by an integer code. It passes the same bundle under the "bundle" extra, then finishes the
 * approved screen so it leaves the back stack.
 */
package app.payroll

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginApprovedActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity

class ApprovedNavListener(
    private val activity: PayrollLoanMarginApprovedActivity,
    private val bundle: Bundle,
    private val destination: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        // Codes 0 to 3 map to the payment link form, the payroll loan proposal, bill management
        // and installment credit. Any other value, including the 4 set by MarginApprovedCallback
        // for the credit card card, goes to the credit card screen.
        when(destination) {
            0 -> {
                Intent(activity, PaymentLinkFormActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                    activity.startActivity(it)
                    // finish() is called after startActivity in every branch, so the next screen
                    // is already requested when this one closes.
                    activity.finish()
                }
            }
            1 -> {
                Intent(activity, PayrollLoanSendProposeActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                    activity.startActivity(it)
                    activity.finish()
                }
            }
            2 -> {
                Intent(activity, BillManagementActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                    activity.startActivity(it)
                    activity.finish()
                }
            }
            3 -> {
                Intent(activity, InstallmentCreditActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                    activity.startActivity(it)
                    activity.finish()
                }
            }
            else -> {
                Intent(activity, CreditCardActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                    activity.startActivity(it)
                    activity.finish()
                }
            }
        }
    }
}
