/*
 * Fills street, neighbourhood, state and city on the form fragment from a CEP address lookup.
 * Street and neighbourhood are set only when non-empty. The state is chosen by UF and the city by
 * name. Any exception while filling dismisses progress and shows a dialog saying the CEP was not
 * found, and that includes the case where no state matches.
 */
package ralveren

import api.ApiCallback
import app.account.model.AddressResponse
import app.account.model.ErrorBody
import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenFormFragment
import retrofit2.Call

class CepLookupCallback(private val fragment: BmpRalveRenFormFragment) : ApiCallback<AddressResponse>() {

    override fun onSuccess(result: AddressResponse) {
        try {
            val binding = fragment.binding!!
            // Empty values leave the field's current text in place.
            if (!result.street.isNullOrEmpty()) {
                binding.edtAddress.setText(result.street)
            }
            if (!result.neighborhood.isNullOrEmpty()) {
                binding.edtAddressNeighborhood.setText(result.neighborhood)
            }
            // Stays past the last state when no UF matches, so the city lookup fails into the catch
            var positionUfSelected = fragment.states!!.size
            for (i in fragment.states!!.indices) {
                if (fragment.states?.get(i)?.uf == result.uf) {
                    binding.cspState.selectedItem = i
                    // The city spinner is loaded with this state's cities before the loop below
                    // picks one of them.
                    binding.cspCity.setItemList(fragment.states?.get(i)?.cities)
                    positionUfSelected = i
                    break
                }
            }
            for (i in fragment.states?.get(positionUfSelected)?.cities?.indices!!) {
                // Cities match by exact name; with no match, no city is selected here.
                if (fragment.states?.get(positionUfSelected)?.cities?.get(i)?.name == result.city) {
                    binding.cspCity.selectedItem = i
                    break
                }
            }
            // On success, progress is dismissed only after all spinners are set.
            AppUtils.dismissProgress(fragment.requireActivity())
        } catch (e: Exception) {
            AppUtils.dismissProgress(fragment.requireActivity())
            fragment.showSimpleDialog(
                "Oops",
                "Não foi possível encontrar o CEP procurado",
                fragment.activity
            )
        }
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<AddressResponse?>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }
}
