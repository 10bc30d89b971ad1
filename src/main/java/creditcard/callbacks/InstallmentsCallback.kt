/*
 * Loads the installment options for CreditCardRecurrentFragment. Every outcome dismisses the
 * progress, and errors show an alert. A response with a non-empty installment list stores its fees
 * in selectedBrand and its list in options, then binds the list to the installments RecyclerView.
 */
package creditcard.callbacks

import androidx.recyclerview.widget.RecyclerView
import app.account.model.ErrorBody
import app.installment.adapter.InstallmentsAdapter
import app.payment.model.InstallmentsResponse
import com.eltevik.app.cobranca.R.id as Id
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import api.ApiCallback
import retrofit2.Call

/**
 * Manages the Installments Callback for the CreditCardRecurrentFragment
 * */
class InstallmentsCallback(private val fragment: CreditCardRecurrentFragment) : ApiCallback<InstallmentsResponse>(){

    override fun onSuccess(result: InstallmentsResponse?) {
        val installmentsResponse = result as InstallmentsResponse
        fragment.dismissProgress()
        if(installmentsResponse.payload!=null
            && installmentsResponse.payload!!.installments!=null
            && installmentsResponse.payload!!.installments!!.isNotEmpty()) {
            // fees is asserted non-null whenever installments are present.
            fragment.selectedBrand = installmentsResponse.payload!!.fees!!
            fragment.options = installmentsResponse.payload!!.installments
            if(fragment.options!=null&& fragment.options!!.isNotEmpty()) {
                // The safe calls skip binding when the fragment has no view or the list is
                // missing, while options and selectedBrand stay stored.
                fragment.view?.findViewById<RecyclerView>(Id.rcv_installments_list)?.adapter = InstallmentsAdapter(fragment.requireActivity(),fragment.options!!)
            }
        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Ok", fragment.activity)
    }

    override fun onFailure(call: Call<InstallmentsResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }
}
