/*
 * Switches the dashboard's bottom navigation between the digital account and sells tabs. Each
 * fragment is created on its first selection and kept on the dashboard, so later selections show
 * the same instance with its state.
 */
package app.forms

import android.view.MenuItem
import app.charges.ui.DigitalAccountFragment
import app.charges.ui.SellsFragment
import app.cobranca.base.LocationFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.DashboardActivity
import com.eltevik.app.cobranca.shared.views.CustomToolbar

class DashboardNavigationListener(
    val dashboard: DashboardActivity,
    index: Int
) : BottomNavigationView.OnNavigationItemSelectedListener, CustomToolbar.ToolbarListener {

    public override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragment: LocationFragment
        // Returning false for any other item id leaves the selection unchanged and adds no
        // fragment.
        when (item.itemId) {
            R.id.digital_account -> {
                if (dashboard.digitalAccountFragment == null) {
                    dashboard.digitalAccountFragment = DigitalAccountFragment()
                }
                fragment = dashboard.digitalAccountFragment!!
            }
            R.id.sells -> {
                if (dashboard.sellsFragment == null) {
                    dashboard.sellsFragment = SellsFragment()
                }
                fragment = dashboard.sellsFragment!!
            }
            else -> return false
        }
        // Reached only for the two known tabs, so addFragment always receives the cached instance.
        dashboard.addFragment(fragment)
        return true
    }
}
