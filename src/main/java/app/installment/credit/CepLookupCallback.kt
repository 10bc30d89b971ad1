/*
 * Fills the address part of the professional-data form from a postal-code lookup result. Street
 * and neighborhood go into text fields. The state is matched by its uf against the fragment's
 * states list, and the city spinner is loaded with that state's cities and set to the matching
 * name. Each outcome (success, server error or transport failure) first dismisses the progress
 * indicator. It then either moves focus to the number field or shows a dialog.
 */
package app.installment.credit

import android.view.View
import android.widget.EditText
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProfessionalFragment
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import app.account.model.AddressResponse
import app.account.model.ErrorBody
import api.ApiCallback
import retrofit2.Call

class CepLookupCallback(fragment: InstallmentCreditProfessionalFragment) : ApiCallback<AddressResponse>() {
    private val fragment: InstallmentCreditProfessionalFragment
    override fun onSuccess(result: AddressResponse) {
        //carrega os campos do endereço buscado pelo cep.
        try {
            // requireView throws when the fragment no longer has a view, and the catch below turns
            // that into the not-found dialog.
            val view: View = fragment.requireView()
            (view.findViewById<View>(R.id.edt_address) as EditText).setText(result.street)
            (view.findViewById<View>(R.id.edt_address_neighborhood) as EditText).setText(result.neighborhood)
            var i: Int = 0
            // Linear search by uf: on a match, i stays at that state's index, and the city loop
            // reuses it. With states [SP, RJ] and uf RJ, i ends at 1 and the RJ cities are loaded.
            // A null states list makes the !! throw, which is caught below.
            while (i < fragment.states?.size!!) {
                if (fragment.states?.get(i)?.uf == result.uf) {
                    (view.findViewById<View>(R.id.csp_state) as CustomSpinner).setSelectedItem(i)
                    val cities_city: CustomSpinner = (view.findViewById<View>(R.id.csp_city) as CustomSpinner)
                    cities_city.setItemList(fragment.states?.get(i)?.cities)
                    break
                }
                i++
            }
            // um estado não encontrado faz o acesso abaixo falhar e cai no tratamento de erro
            for (j in fragment.states?.get(i)?.cities?.indices!!) {
                // A city name with no exact match leaves the city unselected, yet focus still
                // moves and progress is dismissed.
                if (fragment.states?.get(i)?.cities?.get(j)?.name == result.city) {
                    (view.findViewById<View>(R.id.csp_city) as CustomSpinner).setSelectedItem(j)
                    break
                }
            }
            //colocando o cursor no numero do endereço
            (view.findViewById<View>(R.id.edt_address_number) as EditText).requestFocus()
            fragment.dismissProgress()
        } catch (e: Exception) {
            fragment.dismissProgress()
            fragment.showSimpleDialog("Oops", "Não foi possível encontrar o CEP procurado", fragment.activity)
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

    init {
        this.fragment = fragment
    }
}
