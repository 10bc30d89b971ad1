/*
 * Fills the account form of a BmpRalveRenFormFragment from an establishment-data response. On
 * success it dismisses progress, then copies each non-null field into its view in the fragment's
 * binding. It picks spinner positions for job, state and city by searching the fragment's lists.
 * Error responses and failed calls both dismiss progress and show an alert, differing only in
 * message source and button label.
 */
package ralveren

import api.ApiCallback
import app.account.EstablishmentData
import app.account.model.ErrorBody
import app.account.model.GenericResponse
import app.paymentlink.CurrencyFormats
import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenFormFragment
import retrofit2.Call

class AccountDataCallback(private val fragment: BmpRalveRenFormFragment) : ApiCallback<GenericResponse<EstablishmentData>>() {

    override fun onSuccess(result: GenericResponse<EstablishmentData>) {

        AppUtils.dismissProgress(fragment.requireActivity())
        // Needs a non-null payload and a live binding; a null in either throws before any field is
        // filled.
        val establishmentData = (result.payload as EstablishmentData?)!!
        val binding = fragment.binding!!

        //INCOME
        establishmentData.income?.let {
            // Formats the income with the currency format for language pt and country BR.
            val currencyFormatPt = CurrencyFormats.getCurrencyFormat("pt", "BR")
            binding.edtMonthlyIncome.setText(currencyFormatPt.format(it.toDouble()))
        }

        //OCCUPATION
        establishmentData.occupation?.let {
            val arrayListJobs = fragment.loadJobs()
            // With no break, the last job whose id equals the occupation is selected if several
            // match.
            for ((index, jobs) in arrayListJobs!!.withIndex()) {
                if (it == jobs.id) {
                    binding.cspJob.selectedItem = index
                }
            }
        }

        //PHONE
        establishmentData.phoneDdd?.let {
            // Area code and number are joined with no separator, e.g. 11 and 912345678 give
            // 11912345678.
            binding.edtPhone.setText(it.plus(establishmentData.phoneNumber))
        }

        //CELLPHONE
        establishmentData.mobileDdd?.let {
            binding.edtCellphone.setText(it.plus(establishmentData.mobileNumber))
        }

        //EMAIL
        establishmentData.email?.let {
            binding.edtEmail.setText(it)
        }

        //ESTABLISHMENT FULL ADDRESS------------------------------------------------
        //CEP
        establishmentData.zipcode?.let {
            // Hyphens are dropped, so 01310-100 becomes 01310100.
            binding.edtCep.setText(it.replace("-", ""))
        }

        //STREET
        establishmentData.street?.let {
            binding.edtAddress.setText(it)
        }

        //STREET NUMBER
        establishmentData.addressNumber?.let {
            binding.edtAddressNumber.setText(it)
        }

        //COMPLEMENT
        establishmentData.complement?.let {
            binding.edtAddressComplement.setText(it)
        }

        //NEIGHBORHOOD
        establishmentData.neighborhood?.let {
            binding.edtAddressNeighborhood.setText(it)
        }

        //STATE
        establishmentData.stateId?.let {
            val establishmentState = it.toInt()
            val arrayListState = fragment.states!!
            // A state matches when its first city's id starts with the state code
            var selectedState = arrayListState.size

            for ((index, item) in arrayListState.withIndex()) {
                // E.g. stateId 35 matches a state whose first city id is 3550308, since its first
                // two characters are 35.
                if (item.cities[0].id.toString().substring(0, 2) == establishmentState.toString()) {
                    selectedState = index
                    binding.cspState.selectedItem = index
                    binding.cspCity.setItemList(item.cities)
                    break
                }
            }

            //CITY
            for ((index, city) in arrayListState.getOrNull(selectedState)?.cities.orEmpty().withIndex()) {
                // Cities are matched by comparing ids as strings against cityId.
                if (city.id.toString() == establishmentData.cityId.toString()) {
                    binding.cspCity.selectedItem = index
                    break
                }
            }
        }
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        // Error responses show the body's message with a Voltar button.
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<GenericResponse<EstablishmentData>>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }
}
