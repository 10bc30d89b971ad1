/*
 * A clickable text span that opens an alert titled "Análise de dados" with the simulation
 * disclaimer string when tapped. It draws its text without the usual link underline.
 */
package app.payroll

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginApprovedActivity

class ApprovedDisclaimerSpan(private val activity: PayrollLoanMarginApprovedActivity): ClickableSpan() {

    override fun onClick(textView: View) {
        activity.showAlert("Análise de dados", activity.resources.getString(R.string.simulation_disclaimer))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
