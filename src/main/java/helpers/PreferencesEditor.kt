/*
 * Lets Java callers open an editor on a named preferences file with one static call. Each call
 * gives a new editor, and nothing is stored until the caller calls apply() or commit() on it.
 */
package helpers

import android.content.Context
import android.content.SharedPreferences

object PreferencesEditor {

    /**
     * Opens an editor on the preferences file named valueA with mode valueB; inherit and valueC
     * are not read. Takes the same leading arguments as app.forms.PreferencesHelper.readBoolean,
     * which reads the flags back.
     */
    @JvmStatic
    fun edit(context: Context, inherit: String, valueA: String, valueB: Int, valueC: String): SharedPreferences.Editor {
        return context.getSharedPreferences(valueA, valueB).edit()
    }
}
