/*
 * A click listener for the margin-refused screen that opens one of four follow-up screens, chosen
 * by an integer code. It puts the given bundle under the "bundle" extra and finishes the refused
 * screen after starting the next one.
 */
package app.payroll

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginRefusedActivity

class RefusedNavListener(
    private val activity: PayrollLoanMarginRefusedActivity,
    private val bundle: Bundle,
    private val destination: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        // There is no payroll loan option here, so the codes differ from ApprovedNavListener: 0 is
        // the payment link form, 1 bill management and 2 installment credit. Any other value opens
        // the credit card screen.
        when(destination) {
            0 -> {
                Intent(activity, PaymentLinkFormActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                    activity.startActivity(it)
                    // Finishing here takes the refused screen off the back stack, so Back from the
                    // destination does not return to it.
                    activity.finish()
                }
            }
            1 -> {
                Intent(activity, BillManagementActivity::class.java).also {
                    it.putExtra("bundle", bundle)
                    activity.startActivity(it)
                    activity.finish()
                }
            }
            2 -> {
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
