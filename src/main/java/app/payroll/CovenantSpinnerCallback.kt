/*
 * Fills the form's covenant spinner from a consult-margin response, using the standard Android
 * spinner item and dropdown layouts. On an error or failure it hides the progress indicator and
 * shows an "Oops" alert with an "Ok" button.
 */
package app.payroll

import android.widget.ArrayAdapter
import android.widget.Spinner
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanConsultMarginActivity
import app.account.model.Covenant
import app.account.model.ErrorBody
import payroll.ConsultMarginResponse
import api.ApiCallback
import retrofit2.Call

class CovenantSpinnerCallback(private val activity: PayrollLoanConsultMarginActivity) : ApiCallback<ConsultMarginResponse>() {
    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.message, "Ok")
    }

    override fun onFailure(call: Call<ConsultMarginResponse>, t: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }

    override fun onSuccess(data: ConsultMarginResponse?) {
        val response = data as ConsultMarginResponse?

        activity.hideProgress()
        response?.let {
            // A null response or a null covenant list leaves the spinner's current adapter in
            // place.
            if (it.covenants != null) {
                // The adapter holds the Covenant objects themselves, so each row shows the text
                // from the Covenant's toString().
                val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, it.covenants as MutableList<Covenant>)

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                activity.findViewById<Spinner>(R.id.spn_covenant).adapter = adapter
            }
        }
    }
}
