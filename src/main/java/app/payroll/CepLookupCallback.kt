/*
 * Fills the proposal form's address fields from a postal-code lookup reply. On success it writes
 * the street and neighborhood, then finds the state whose uf matches and selects it. It loads that
 * state's cities into the city picker, selects the city by name and moves focus to the number
 * field. Any exception in that sequence becomes one not-found alert, while API errors and failures
 * show their own message.
 */
package app.payroll

import app.account.model.AddressResponse
import app.account.model.ErrorBody
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity
import api.ApiCallback
import retrofit2.Call

class CepLookupCallback(private val screen: PayrollLoanSendProposeActivity) : ApiCallback<AddressResponse>() {
	override fun onSuccess(result: AddressResponse) {
		val response = result as AddressResponse
		try {
			screen.addressField!!.setText(response.street)
			screen.addressNeighborhoodField!!.setText(response.neighborhood)
			// x ends at the matching state's index, and the city loop below reuses it.
			var x = 0
			while (x < screen.states!!.size) {
				if (screen.states!![x]!!.uf == response.uf) {
					screen.stateField!!.setSelectedItem(x)
					screen.cityField!!.setItemList(screen.states!![x]!!.cities)
					break
				}
				x++
			}
			// With no matching state, x is past the end and this lookup fails into the catch below
			for (y in screen.states!![x]!!.cities.indices) {
				if (screen.states!![x]!!.cities[y].name == response.city
				) {
					screen.cityField!!.setSelectedItem(y)
					break
				}
			}
			screen.addressNumberField!!.requestFocus()
			screen.hideProgress()
		} catch (e: Exception) {
			screen.hideProgress()
			screen.showAlertWithButton(
				"Oops",
				"Não foi possível encontrar o CEP procurado",
				"Voltar"
			)
		}
	}

	override fun onError(errorBody: ErrorBody) {
		screen.hideProgress()
		screen.showAlertWithButton("Oops", errorBody.message, "Voltar")
	}

	override fun onFailure(call: Call<AddressResponse>, t: Throwable) {
		screen.hideProgress()
		screen.showAlertWithButton("Oops", t.message, "Ok")
	}
}
