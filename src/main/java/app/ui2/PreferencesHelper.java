/*
 * Writes one string into a named SharedPreferences file.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHelper {

    public static void saveStringPreference(Context context, String prefsName, int mode, String key, String value){
        SharedPreferences prefs = context.getSharedPreferences(prefsName, mode);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and a null value removes the key.
        editor.commit();
    }
}
