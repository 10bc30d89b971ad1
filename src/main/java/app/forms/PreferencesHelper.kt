/*
 * Reads one boolean from the SharedPreferences file named valueA, opened with mode valueB, and
 * returns default when the key is absent.
 */
package app.forms

import com.eltevik.app.cobranca.activity.DashboardActivity

object PreferencesHelper {

    @JvmStatic
    fun readBoolean(activity: DashboardActivity, inherit: String, valueA: String, valueB: Int, valueC: String, name: String, default: Boolean): Boolean {
        val sharedPreferences = activity.getSharedPreferences(valueA, valueB)
        return sharedPreferences.getBoolean(name, default)

    }
}
