/*
 * A clickable text span on the margin-refused screen that opens an alert with the simulation
 * disclaimer when tapped, drawn without the default underline.
 */
package app.payroll

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginRefusedActivity

class DisclaimerSpan(private val screen: PayrollLoanMarginRefusedActivity) : ClickableSpan() {
	override fun onClick(textView: View) {
		screen.showAlert("Análise de dados", screen.resources.getString(R.string.simulation_disclaimer))
	}

	override fun updateDrawState(ds: TextPaint) {
		super.updateDrawState(ds)
		ds.isUnderlineText = false
	}

}
