/*
 * Sets up the reminder yes/no checkboxes of the additional-info form once billing info arrives.
 * Each checkbox gets a RememberOptionClickListener that toggles the pair. The activity's
 * "remainder" extra picks the first choice, and the description shows the cost from fees[0] for
 * yes or from fees[1] for no. Two flags in the "restrictions" shared preferences can then force a
 * choice and disable both boxes.
 */
package app.bill

import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import app.account.model.ErrorBody
import app.bill.model.BillInfo
import api.ApiCallback
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.fragments.bill.BillAdditionalInfoFragment
import retrofit2.Call

class BillInfoCallback(private val fragment: BillAdditionalInfoFragment) : ApiCallback<BillInfo>() {

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", errorBody.message, fragment.activity)
    }

    override fun onSuccess(o: BillInfo?) {
        val charge = o as BillInfo?
        fragment.dismissProgress()
        // Option 0 is yes and 1 is no. Both listeners hold the same charge, so they can rebuild
        // the description on each click.
        fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_yes).setOnClickListener(RememberOptionClickListener(fragment, charge, 0))
        fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_no).setOnClickListener(RememberOptionClickListener(fragment, charge, 1))
        if ((fragment.activity as BillManagementActivity).extras.getBoolean("remainder")) {
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_yes).isChecked = true
            fragment.requireView().findViewById<TextView>(R.id.txv_remember_description).text = "Esse serviço tem custo de ${charge?.fees?.get(0)?.cost} \ndo valor da cobrança."
        } else {
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_no).isChecked = true
            fragment.requireView().findViewById<TextView>(R.id.txv_remember_description).text = "Esse serviço tem custo de \n${charge?.fees?.get(1)?.cost} por boleto pago."
        }
        // The restriction checks run after the first choice, so a forced value overrides the
        // extra.
        val prefs = fragment.requireContext().getSharedPreferences("restrictions", Context.MODE_PRIVATE)
        if (prefs.getBoolean("restriction_simple_bill", false)) {
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_yes).isChecked = true
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_no).isChecked = false
            // Disabled checkboxes get no clicks, so the listeners set above cannot undo a forced
            // choice.
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_yes).isEnabled = false
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_no).isEnabled = false
        }
        // Both flags come from the same preferences file. If both are true, this block runs last,
        // so no ends up checked and both boxes stay disabled.
        val prefsRestrictions = fragment.requireContext().getSharedPreferences("restrictions", Context.MODE_PRIVATE)
        if (prefsRestrictions.getBoolean("restriction_charge_bill", false)) {
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_yes).isChecked = false
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_no).isChecked = true
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_yes).isEnabled = false
            fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_no).isEnabled = false
        }
    }

    override fun onFailure(call: Call<BillInfo>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showSimpleDialog("Oops", t.message, fragment.activity)
    }
}
