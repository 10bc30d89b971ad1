/*
 * Handles the simulation submission result for SimulationFormFragment by moving to the next
 * screen. Success goes to the confirmation screen with the buyer from the earlier profile lookup
 * and the returned simulation. An error body goes to the rejected screen with the typed form
 * values. A transport failure stays on the form and shows a dialog.
 */
package simulation2

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.account.model.ErrorBody
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.simulation.SimulationFormFragment
import api.ApiCallback
import simulation.SimulationResponse
import retrofit2.Call
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment as NavigationHelper

class SimulationSubmitCallback(val fragment: SimulationFormFragment) : ApiCallback<SimulationResponse>() {
    override fun onSuccess(o: SimulationResponse?) {
            // A null response still navigates, carrying a null simulation in the bundle.
            val res = o as SimulationResponse?
            val bundle = bundleOf(
                "buyer" to fragment.buyer,
                "simulation" to res?.simulation
            )
            NavigationHelper.findNavController(fragment).navigate(R.id.action_simulationFormFragment_to_simulationConfirmationFragment, bundle, null )
    }

    override fun onFailure(call: Call<SimulationResponse>, t: Throwable) {
        // Re-enabling the simulate button lets the user submit again from the same form.
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
        (fragment.view?.findViewById<View>(R.id.btn_simulate) as Button).isEnabled = true
    }

    override fun onError(errorBody: ErrorBody) {
        // All four values are plain strings read from the text inputs, not taken from
        // fragment.buyer.
        val bundle = bundleOf(
            "document" to (fragment.view?.findViewById<View>(R.id.edt_document) as EditText).text.toString(),
            "name" to (fragment.view?.findViewById<View>(R.id.edt_name) as EditText).text.toString(),
            "birthday" to (fragment.view?.findViewById<View>(R.id.edt_birthday) as EditText).text.toString(),
            "income" to (fragment.view?.findViewById<View>(R.id.edt_income) as EditText).text.toString()
        )
        NavigationHelper.findNavController(fragment).navigate(R.id.action_simulationFormFragment_to_simulationRejectedFragment, bundle, null)
        (fragment.view?.findViewById<View>(R.id.btn_simulate) as Button).isEnabled = true
    }
}
