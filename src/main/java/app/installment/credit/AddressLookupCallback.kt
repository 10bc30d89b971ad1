/*
 * Fills the address form of InstallmentCreditAddressFragment from a postal-code lookup result and
 * reports lookup errors in dialogs. On success it writes the street and neighborhood into their
 * fields. It then selects the state whose uf matches, loads that state's cities into the city
 * spinner, selects the matching city and moves focus to the house number field. The progress
 * indicator is dismissed on success, on a caught exception, on an API error and on a network
 * failure.
 */
package app.installment.credit

import android.widget.EditText
import app.account.model.AddressResponse
import app.account.model.ErrorBody
import api.ApiCallback
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAddressFragment
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import retrofit2.Call

class AddressLookupCallback(private val fragment: InstallmentCreditAddressFragment) : ApiCallback<AddressResponse>() {

    override fun onSuccess(result: AddressResponse) {
        try {
            fragment.view?.findViewById<EditText>(R.id.edt_address)!!.setText(result.street)
            fragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood)!!.setText(result.neighborhood)
            // select the looked-up state and load its cities
            var stateIndex = 0
            // If no state matches, the loop ends with stateIndex equal to the list size. Reading
            // that index below then throws, and the catch shows the not-found dialog. A null
            // states list throws at the !! here.
            while (stateIndex < fragment.states?.size!!) {
                if (fragment.states?.get(stateIndex)?.uf == result.uf) {
                    fragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.setSelectedItem(stateIndex)
                    fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!
                        .setItemList(fragment.states?.get(stateIndex)?.cities)
                    break
                }
                stateIndex++
            }
            // then select the looked-up city within that state
            for (cityIndex in fragment.states?.get(stateIndex)?.cities?.indices!!) {
                if (fragment.states?.get(stateIndex)?.cities?.get(cityIndex)?.name == result.city) {
                    fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.setSelectedItem(cityIndex)
                    break
                }
            }
            fragment.view?.findViewById<EditText>(R.id.edt_address_number)!!.requestFocus()
            fragment.dismissProgress()
        } catch (e: Exception) {
            fragment.dismissProgress()
            fragment.showSimpleDialog(
                "Oops",
                "Não foi possível encontrar o CEP procurado",
                fragment.activity
            )

        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.activity)
    }

    override fun onFailure(call: Call<AddressResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
    }

}
