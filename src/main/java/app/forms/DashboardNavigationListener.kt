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
    private val dashboard: DashboardActivity,
    index: Int
) : BottomNavigationView.OnNavigationItemSelectedListener, CustomToolbar.ToolbarListener {

    /**
     * Fragments are created once and cached on the dashboard, so reselecting an item reuses the
     * same instance and its state.
     */
    public override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragment: LocationFragment
        // Returning false for an unknown id tells BottomNavigationView not to mark that item as
        // selected.
        when (item.itemId) {
            R.id.digital_account -> {
                if (dashboard.homeFragment == null) {
                    dashboard.homeFragment = DigitalAccountFragment()
                }
                fragment = dashboard.homeFragment!!
            }
            // The sells item is cached in digitalAccountFragment, and the digital-account item in
            // homeFragment.
            R.id.sells -> {
                if (dashboard.digitalAccountFragment == null) {
                    dashboard.digitalAccountFragment = SellsFragment()
                }
                fragment = dashboard.digitalAccountFragment!!
            }
            else -> return false
        }
        dashboard.addFragment(fragment)
        return true
    }
}
