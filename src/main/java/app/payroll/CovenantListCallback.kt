package app.payroll

import app.account.model.Covenant
import app.account.model.ErrorBody
import payroll.ConsultMarginResponse
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity
import api.ApiCallback
import retrofit2.Call
import android.widget.ArrayAdapter

class CovenantListCallback(private val screen: PayrollLoanSendProposeActivity) : ApiCallback<ConsultMarginResponse>() {
	override fun onSuccess(result: ConsultMarginResponse?) {
		val body = result as ConsultMarginResponse?
		screen.hideProgress()
		// A null body or null covenant list leaves the spinner untouched.
		body?.covenants?.let { list ->
			screen.installments = list as MutableList<Covenant>
			val dataAdapter = ArrayAdapter(screen, android.R.layout.simple_spinner_item, screen.installments!!)
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
			screen.covenantField?.adapter = dataAdapter
			// Preselects the covenant whose code equals registrationNumber (the margin consult's
			// healthInsurance, the covenant's code that the margin screens show). The loop does not
			// stop early, so if several match, the last one wins.
			if (!screen.registrationNumber.isNullOrEmpty()) {
				var x = 0
				for (item in screen.installments!!) {
					if (item.code == screen.registrationNumber)
						screen.covenantField?.setSelection(x)
					x++
				}
			}
		}
	}

	override fun onError(errorBody: ErrorBody) {
		screen.hideProgress()
		screen.showAlertWithButton("Oops", errorBody.message, "Ok")
	}

	override fun onFailure(call: Call<ConsultMarginResponse>, t: Throwable) {
		screen.hideProgress()
		screen.showAlertWithButton("Oops", t.message, "Ok")

	}
}
