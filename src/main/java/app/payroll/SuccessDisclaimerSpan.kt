/*
 * A clickable span for the consult-success screen that shows the simulation disclaimer in an alert
 * with an "Ok" button when tapped.
 */
package app.payroll

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanConsultMarginSuccessActivity

class SuccessDisclaimerSpan(private val activity: PayrollLoanConsultMarginSuccessActivity) : ClickableSpan() {

    override fun onClick(textView: View) {
        activity.showAlertWithButton("Análise de dados", activity.resources.getString(R.string.simulation_disclaimer), "Ok")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This is set after super, which turns on the default link underline, so the span's text
        // ends up without one.
        ds.isUnderlineText = false
    }
}
