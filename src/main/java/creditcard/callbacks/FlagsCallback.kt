/*
 * Fills the card-brand spinner of CreditCardInCashFragment from the billing-options response.
 * Every outcome dismisses the progress first, and errors and failures show an alert. On a
 * non-empty flags list it stores the list in billingTypes and binds it to the spinner. When
 * anticipateEnabled is set, it also refills the form from the values CreditCardInCashClickListener
 * saved in the activity bundle.
 */
package creditcard.callbacks

import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import app.account.model.ErrorBody
import app.payment.model.BillingOptionsResponse
import com.google.android.material.textfield.TextInputEditText
import com.eltevik.app.cobranca.R.id as Id
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInCashFragment
import api.ApiCallback
import retrofit2.Call

/**
 * Callback to process the flags from CreditCardInCashFragment
 * */
class FlagsCallback(private val fragment: CreditCardInCashFragment) : ApiCallback<BillingOptionsResponse>() {

    override fun onSuccess(result: BillingOptionsResponse?) {
        val flagsResponse = result as BillingOptionsResponse?
        fragment.dismissProgress()
        // A null payload, null flags or an empty list leaves the spinner and the form untouched.
        if(flagsResponse?.payload!=null && flagsResponse.payload!!.flags!=null && flagsResponse.payload!!.flags!!.isNotEmpty()) {
            fragment.billingTypes = flagsResponse.payload!!.flags!!
            // ArrayAdapter shows each flag through its toString.
            val adapter = ArrayAdapter(fragment.requireContext(),android.R.layout.simple_spinner_item, fragment.billingTypes)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            fragment.requireView().findViewById<Spinner>(Id.spn_flags).adapter = adapter
            if(fragment.anticipateEnabled){
                val creditCardActivity = fragment.activity as CreditCardActivity
                val arguments = creditCardActivity.bundle
                // Restores the brand saved as card_flag. When no typeFlag equals it, indexOfFirst
                // returns -1 and that value is passed to setSelection.
                fragment.requireView().findViewById<Spinner>(Id.spn_flags).setSelection(fragment.billingTypes.indexOfFirst { it.typeFlag?.equals(arguments.getString("card_flag"))!! })
                fragment.requireView().findViewById<TextInputEditText>(Id.edt_total_value).setText(arguments.getString("total_amount"))
                fragment.requireView().findViewById<CheckBox>(Id.ckb_anticipate_receipt).isChecked = arguments.getBoolean("anticipate")
                fragment.requireView().findViewById<EditText>(Id.edt_card_number).setText(arguments.getString("card_number"))
                fragment.requireView().findViewById<EditText>(Id.edt_due_date).setText(arguments.getString("card_due_date"))
                fragment.requireView().findViewById<EditText>(Id.edt_security_code).setText(arguments.getString("card_security_code"))
            }
        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Ok", fragment.activity)
    }

    override fun onFailure(call: Call<BillingOptionsResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }

}
