/*
 * Fills the address part of a billing form from an address lookup and reports lookup errors. Every
 * outcome dismisses the fragment's progress indicator. An API error or a transport failure also
 * shows a dialog with the server or exception message. On success, the street and neighborhood
 * fields are filled and the state spinner is matched by uf against the fragment's statesCities.
 * The city spinner then gets that state's cities and the city is selected by name. Any exception
 * in that sequence clears the whole address part instead.
 */
package app.bill

import android.widget.EditText
import app.account.model.AddressResponse
import app.account.model.ErrorBody
import api.ApiCallback
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.bill.BillAdditionalInfoFragment
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import retrofit2.Call

class AddressLookupCallback(private val fragment: BillAdditionalInfoFragment) : ApiCallback<AddressResponse>() {

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.activity)
    }

    override fun onSuccess(o: AddressResponse?) {
        // A null response leaves the form as it was; the only effect is the progress dismissal at
        // the end.
        val address = o as AddressResponse?
        if (address != null) {
            try {
                fragment.requireView().findViewById<EditText>(R.id.edt_address).setText(address.street)
                fragment.requireView().findViewById<EditText>(R.id.edt_address_neighborhood).setText(address.neighborhood)
                // i is declared outside the loop so that the city search below reuses the matched
                // state's index.
                var i = 0
                while (i < fragment.statesCities.size) {
                    if (fragment.statesCities[i].uf == address.uf) {
                        fragment.requireView().findViewById<CustomSpinner>(R.id.spn_state).selectedItem = i
                        // The city list is swapped before a city is picked, because the index j
                        // below points into this state's cities.
                        fragment.requireView().findViewById<CustomSpinner>(R.id.spn_city).itemList = fragment.statesCities[i].cities
                        break
                    }
                    i++
                }
                // An unknown state leaves the index past the end, so this lookup throws and the form is reset below
                for (j in fragment.statesCities[i].cities.indices) {
                    if (fragment.statesCities[i].cities[j].name == address.city) {
                        fragment.requireView().findViewById<CustomSpinner>(R.id.spn_city).selectedItem = j
                        break
                    }
                }
                // Number and complement are emptied and focus moves to number, so these fields
                // start blank after every successful fill.
                fragment.requireView().findViewById<EditText>(R.id.edt_address_number).setText("")
                fragment.requireView().findViewById<EditText>(R.id.edt_address_complement).setText("")
                fragment.requireView().findViewById<EditText>(R.id.edt_address_number).requestFocus()
            } catch (e: Exception) {
                fragment.requireView().findViewById<EditText>(R.id.edt_address).setText("")
                fragment.requireView().findViewById<EditText>(R.id.edt_address_number).setText("")
                fragment.requireView().findViewById<EditText>(R.id.edt_address_complement).setText("")
                fragment.requireView().findViewById<EditText>(R.id.edt_address_neighborhood).setText("")
                // Each spinner is reset in three parts (hint, typed text and selectedIndex -1), so
                // that no state or city stays selected.
                fragment.requireView().findViewById<CustomSpinner>(R.id.spn_state).setHint(R.string.state)
                fragment.requireView().findViewById<CustomSpinner>(R.id.spn_city).setHint(R.string.city)
                val spnState = fragment.requireView().findViewById<CustomSpinner>(R.id.spn_state)
                spnState.autoCompleteTextView.setText("")
                spnState.selectedIndex = -1
                val spnCity = fragment.requireView().findViewById<CustomSpinner>(R.id.spn_city)
                spnCity.autoCompleteTextView.setText("")
                spnCity.selectedIndex = -1
                fragment.showSimpleDialog("Oops", "CEP não encontrado", fragment.activity)
            }
        }
        fragment.dismissProgress()
    }

    override fun onFailure(call: Call<AddressResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
    }
}
