/*
 * Opens the bill-management layout and, when the launching intent carries a nested "bundle" extra,
 * copies a simulation, buyer or margin-consultation object from it into the activity's public
 * extras bundle, then sends the nav host to the new-charge destination. extras always starts with
 * remainder true and additional false. Without the nested bundle, or with none of those objects in
 * it, no navigate call is made and the nav host stays on its graph's start destination.
 */
package com.eltevik.app.cobranca.activity.bill

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.account.model.Applicant
import payroll.PayrollLoanSimulation
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import app.simulation.Simulation

class BillManagementActivity : BaseActivity() {
    /**
     * Created with the activity, so it is never null. onCreate adds the two flags first and then
     * any objects taken from the intent.
     */
    var extras = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_management)
        extras.putBoolean("remainder", true)
        extras.putBoolean("additional", false)

        if (intent != null && intent.getBundleExtra("bundle") != null) {
            // The nullable casts turn a missing key into null, but a value of another type under
            // the same key throws ClassCastException.
            val buyer = intent.getBundleExtra("bundle")?.getSerializable("buyer") as Applicant?
            val simulation = intent.getBundleExtra("bundle")?.getSerializable("simulation") as Simulation?
            val consultMarginData = intent.getBundleExtra("bundle")?.getParcelable<Parcelable>("consult_margin_data") as PayrollLoanSimulation?

            val navHostFragment: NavHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val navController: NavController = navHostFragment.navController

            if (simulation != null) {
                extras.putSerializable("simulation", simulation)

                // A buyer is stored only when a simulation is also present; a buyer sent alone is
                // read and then dropped.
                if (buyer != null) {
                    extras.putSerializable("buyer", buyer)
                }
                navController.navigate(R.id.billNewChargeFragment, null, null)
            }
            // This check is separate from the simulation check, so when both objects are present
            // navigate is called once in each branch.
            if (consultMarginData != null) {
                extras.putParcelable("consult_margin_data", consultMarginData)
                navController.navigate(R.id.billNewChargeFragment, null, null)
            }
        }
    }
}
