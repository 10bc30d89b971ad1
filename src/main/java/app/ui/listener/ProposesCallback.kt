/*
 * Retrofit callback for the proposals request of InstallmentCreditProposesActivity: on success it
 * builds a ProposalAdapter from the payload and sets it on the activity and its list, and on
 * either error it shows an alert.
 */
package app.ui.listener

import app.pager.ProposalAdapter
import api.ApiCallback
import app.account.model.ErrorBody
import payment.InstallmentsResponse
import retrofit2.Call
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditProposesActivity

/**
 * Lists the proposals of the transaction; every outcome hides the progress first.
 */
class ProposesCallback(private val activity: InstallmentCreditProposesActivity) : ApiCallback<InstallmentsResponse>() {
    override fun onSuccess(result: InstallmentsResponse) {
        activity.hideProgress()
        // Stored on the activity before being set on proposesRecycler, so both hold the same
        // adapter and each answer replaces the list.
        activity.adapter = ProposalAdapter(activity, result.payload)
        activity.proposesRecycler.adapter = activity.adapter
    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<InstallmentsResponse>, t: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }
}
