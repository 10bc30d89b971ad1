/*
 * Handles the margin-consultation submit request. Both error paths hide the progress indicator and
 * show an "Oops" alert. On success it reads the document, name, selected covenant code and
 * requested amount back from the form views and opens the success screen with them as extras.
 */
package app.payroll

import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanConsultMarginActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanConsultMarginSuccessActivity
import app.account.model.Covenant
import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import api.ApiCallback
import retrofit2.Call

class ConsultMarginSubmitCallback(private val activity: PayrollLoanConsultMarginActivity) : ApiCallback<SuccessResponse>() {
    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlert("Oops", errorBody.message)
    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        activity.hideProgress()
        activity.showAlert("Oops", t.message)
    }

    override fun onSuccess(data: SuccessResponse?) {
        // A null data makes this cast throw, and then hideProgress below is not reached.
        val response = data as SuccessResponse
        activity.hideProgress()

        Intent(activity, PayrollLoanConsultMarginSuccessActivity::class.java).also {
            it.putExtra("document", activity.findViewById<EditText>(R.id.edt_document).text.toString())
            it.putExtra("name", activity.findViewById<EditText>(R.id.edt_name).text.toString())
            // The selected spinner item must be a Covenant, as supplied by
            // CovenantSpinnerCallback's adapter.
            it.putExtra("covenant", ( activity.findViewById<Spinner>(R.id.spn_covenant).selectedItem as Covenant).code)
            it.putExtra("requested_amount", activity.findViewById<EditText>(R.id.edt_requested_value).text.toString())
            activity.startActivity(it)
        }
    }
}
