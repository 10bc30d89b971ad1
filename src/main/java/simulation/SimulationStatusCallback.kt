/*
 * Turns the buyer lookup result into a buyer object and opens the next screen based on the status
 * string held by the SimulationActivity. The buyer is the profile payload when one is returned,
 * otherwise a new Applicant, and in both cases its document, name, birthday and income are
 * overwritten with the simulation's values. Errors and failures hide progress and show an alert
 * with a back button label.
 */
package simulation

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.simulation.SimulationActivity
import app.account.model.Applicant
import app.account.model.ErrorBody
import app.account.model.ProfileResponse
import api.ApiCallback
import app.simulation.Simulation
import retrofit2.Call

class SimulationStatusCallback constructor(
    private val activity: SimulationActivity,
    private val simulation: Simulation
) : ApiCallback<ProfileResponse>() {
    override fun onSuccess(responseBody: ProfileResponse?) {
        val profile = responseBody as ProfileResponse?
        activity.hideProgress()

        // Whichever source is used, the simulation's values win, so the profile only contributes
        // fields other than these four.
        val buyer = if (profile?.payload != null) {
            val buyer = profile.payload

            buyer?.document = simulation.document
            buyer?.name = simulation.name
            buyer?.birthday = simulation.birthday
            buyer?.income = simulation.income

            buyer
        } else {
            val buyer = Applicant()

            buyer
                .apply {
                    document = simulation.document
                    name = simulation.name
                    birthday = simulation.birthday
                    income = simulation.income
                }
        }


        // Two statuses lead to the success screen with the status passed along, "Em análise" leads
        // to the confirmation screen without it, and any other status leaves the user on the
        // current screen with progress already hidden.
        when (activity.status) {
            "Pré-aprovado" -> {
                activity.findNavController(R.id.nav_host_fragment)
                    .navigate(
                        R.id.simulationSuccessFragment,
                        bundleOf(
                            "simulation" to simulation,
                            "buyer" to buyer,
                            "status" to activity.status
                        ),
                        null
                    )
            }
            "Pendente de Ação" -> {
                // Same destination and bundle as the branch above, differing only in the status
                // value it carries.
                activity.findNavController(R.id.nav_host_fragment)
                    .navigate(
                        R.id.simulationSuccessFragment,
                        bundleOf(
                            "simulation" to simulation,
                            "buyer" to buyer,
                            "status" to activity.status
                        ),
                        null
                    )
            }
            "Em análise" -> {
                activity.findNavController(R.id.nav_host_fragment)
                    .navigate(
                        R.id.simulationConfirmationFragment,
                        bundleOf(
                            "simulation" to simulation,
                            "buyer" to buyer
                        ),
                        null
                    )
            }
        }

    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<ProfileResponse>, e: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", e.message, "Voltar")
    }
}
