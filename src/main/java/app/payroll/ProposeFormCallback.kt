/*
 * Prefills the proposal form from a profile lookup reply. A reply without a profile id clears the
 * contact and address fields. Otherwise the name, birthday, gender, up to two phones and the
 * address are copied in. The state and city pickers are set by matching the uf and the city name
 * against screen.states. Every successful reply ends by setting screen.initialized.
 */
package app.payroll

import android.widget.RadioButton
import app.account.model.ErrorBody
import app.account.model.ProfileResponse
import app.util.DateUtils
import bill.ui.ListUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity
import api.ApiCallback
import retrofit2.Call

class ProposeFormCallback(private val screen: PayrollLoanSendProposeActivity) : ApiCallback<ProfileResponse>() {
	override fun onError(errorBody: ErrorBody) {
		screen.hideProgress()
		screen.showAlert("Oops", errorBody.message)
	}

	override fun onSuccess(result: ProfileResponse?) {
		val response = result as ProfileResponse?
		screen.hideProgress()
		val profile = response?.payload
		if(profile?.id == null){
			if(screen.initialized)
				screen.nameField?.setText("")
			screen.birthdayField?.setText("")
			screen.cellPhoneField?.setText("")
			screen.phoneField?.setText("")
			screen.postalCodeField?.setText("")
			screen.addressField?.setText("")
			screen.addressNumberField?.setText("")
			screen.addressComplementField?.setText("")
			screen.addressNeighborhoodField?.setText("")
		} else {
			screen.nameField?.setText(profile.name)
			// The birthday is formatted by DateUtils and its slashes are removed.
			screen.birthdayField?.setText(DateUtils.formatDate(profile.birthday)?.replace("/", ""))
			// Any gender other than exactly FEMININO, null included, selects the male option.
			screen.findViewById<RadioButton>(if (profile.gender == "FEMININO") R.id.female_option else R.id.male_option).isChecked = true
			val numbers = profile.phones
			if (numbers?.isNotEmpty() == true) {
				// The first phone fills the cell-phone field and the second, if present, fills the
				// other phone field. Both are written as (area) number, e.g. (11) 912345678.
				val cellPhone = profile.phones?.get(0)
				cellPhone?.let {
					screen.cellPhoneField?.setText(StringBuilder().append('(').append(it.areaCode).append(") ").append(it.number).toString())
				}
				val phone = profile.phones?.getOrNull(1)
				phone?.let {
					screen.phoneField?.setText(StringBuilder().append('(').append(it.areaCode).append(") ").append(it.number).toString())
				}
			}
			val address = profile.address
			address?.let {
				screen.selectedInstallment = it.addressId
				screen.postalCodeField?.setText(it.zipCode)
				screen.addressField?.setText(it.street)
				screen.addressNumberField?.setText(it.houseNumber)
				screen.addressComplementField?.setText(it.complement)
				screen.addressNeighborhoodField?.setText(it.neighborhood)
				var x = 0
				// x stops at the first state whose uf equals the address's uf, and the city search
				// reuses it. getNonNullItem supplies the state at x.
				while (x < screen.states!!.size) {
					if (ListUtils.getNonNullItem(screen.states, x).uf != it.state.uf) {
						x++
						continue
					}
					screen.stateField!!.setSelectedItem(x)
					screen.cityField!!.setItemList(ListUtils.getNonNullItem(screen.states, x).cities)
					break
				}
				for (y in ListUtils.getNonNullItem(screen.states, x).cities.indices) {
					if (ListUtils.getNonNullItem(screen.states, x).cities[y].name != it.city.name) continue
					screen.cityField!!.setSelectedItem(y)
					break
				}
			}
		}
		screen.initialized = true
	}

	override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
		screen.hideProgress()
		screen.showAlert("Oops", t.message)
	}

}
