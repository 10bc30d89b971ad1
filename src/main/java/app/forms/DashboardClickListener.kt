/*
 * Handles taps on the dashboard's menu entries, with each listener bound to one index at
 * construction. Indices 0 to 9 each map to one app screen, except index 8, which opens an external
 * page in a custom tab. Any other value logs out.
 */
package app.forms

import android.content.Intent
import android.view.View
import app.util.AppUtils
import com.eltevik.app.cobranca.activity.BmpRalveRenActivity
import com.eltevik.app.cobranca.activity.DashboardActivity
import com.eltevik.app.cobranca.activity.ReferSomeoneActivity
import com.eltevik.app.cobranca.activity.faq.FaqActivity
import com.eltevik.app.cobranca.activity.materials.MaterialsActivity
import com.eltevik.app.cobranca.activity.my_profile.ProfileActivity
import com.eltevik.app.cobranca.activity.my_profile.ProfileAttachmentsActivity
import com.eltevik.app.cobranca.activity.users_management.FunctionsManagementActivity
import com.eltevik.app.cobranca.activity.users_management.UsersManagementActivity

class DashboardClickListener(
    private val dashboard: DashboardActivity,
    private val index: Int
) : View.OnClickListener {

    /**
     * Every index except 0, 1, 2 and 8 also closes the drawer after starting its screen.
     */
    override fun onClick(v: View) {
        when (index) {
            // Indices 0 and 1 both open ProfileAttachmentsActivity with no extras, so the two
            // entries lead to the same screen.
            0 -> dashboard.startActivity(Intent(dashboard, ProfileAttachmentsActivity::class.java))
            1 -> dashboard.startActivity(Intent(dashboard, ProfileAttachmentsActivity::class.java))
            2 -> dashboard.startActivity(Intent(dashboard, BmpRalveRenActivity::class.java))
            3 -> {
                dashboard.startActivity(Intent(dashboard, ReferSomeoneActivity::class.java))
                // The drawer closes after the start call, so it is already shut when the user
                // returns from the new screen.
                dashboard.binding.drawerLayout.closeDrawers()
            }
            4 -> {
                dashboard.startActivity(Intent(dashboard, ProfileActivity::class.java))
                dashboard.binding.drawerLayout.closeDrawers()
            }
            5 -> {
                dashboard.startActivity(Intent(dashboard, MaterialsActivity::class.java))
                dashboard.binding.drawerLayout.closeDrawers()
            }
            6 -> {
                dashboard.startActivity(Intent(dashboard, UsersManagementActivity::class.java))
                dashboard.binding.drawerLayout.closeDrawers()
            }
            7 -> {
                dashboard.startActivity(Intent(dashboard, FunctionsManagementActivity::class.java))
                dashboard.binding.drawerLayout.closeDrawers()
            }
            // Opens a fixed external page through AppUtils.openCustomTab instead of an app screen.
            8 -> AppUtils.openCustomTab(
                dashboard,
                "http://www.company.example"
            )
            9 -> {
                dashboard.startActivity(Intent(dashboard, FaqActivity::class.java))
                dashboard.binding.drawerLayout.closeDrawers()
            }
            else -> {
                // Any other index, including negative ones, logs out through AppUtils.logout and
                // then closes the drawer.
                AppUtils.logout(dashboard)
                dashboard.binding.drawerLayout.closeDrawers()
            }
        }
    }
}
