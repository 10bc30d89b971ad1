/*
 * Click handler for the billing dashboard, with mode choosing the action. Mode 0 navigates to the
 * new-charge destination through the fragment's navigation controller. Any other value selects the
 * first tab of the dashboard's tab layout.
 */
package app.bill

import android.view.View
import com.google.android.material.tabs.TabLayout
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.bill.BillDashboardFragment

class DashboardTabClickListener(private val fragment: BillDashboardFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> NavigationHelper.findNavController(fragment).navigate(R.id.action_billDashboardFragment_to_billNewChargeFragment, null, null)
            else -> fragment.requireView().findViewById<TabLayout>(R.id.tab_layout).selectTab(fragment.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0), true)
        }
    }
}
