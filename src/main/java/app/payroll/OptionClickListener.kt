/*
 * Click listener for the payroll-loan options screen: option 0 opens the margin-consult screen.
 * Every other value, including negatives, opens the send-proposal screen.
 */
package app.payroll

import android.content.Intent
import android.view.View
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanConsultMarginActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanOptionsActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity

class OptionClickListener(
    private val activity: PayrollLoanOptionsActivity,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The option is fixed at construction, so each instance decides its own target.
        when (option) {
            0 -> activity.startActivity(
                Intent(activity, PayrollLoanConsultMarginActivity::class.java)
            )
            else -> activity.startActivity(
                Intent(activity, PayrollLoanSendProposeActivity::class.java)
            )
        }
    }
}
