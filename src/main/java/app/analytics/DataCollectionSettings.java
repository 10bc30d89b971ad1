/*
 * Decides whether data collection starts enabled for one named app instance. It reads a stored
 * flag first and falls back to the app's manifest metadata. The constructor picks device-protected
 * storage on API 24 and later, then opens a private preferences file keyed by the app name. Only
 * after that does it compute the initial flag, so preferences must be assigned before
 * getInitialDataCollectionEnabled runs.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.components.ComponentContainer;

public class DataCollectionSettings {

    public final Context context;
    public final SharedPreferences preferences;
    public final ComponentContainer container;

    public boolean dataCollectionEnabled;

    public DataCollectionSettings(Context context, String firebaseApp, ComponentContainer container) {
        // On API 24 and later the preferences live in device-protected storage, so they can be
        // read before the user unlocks the device.
        if (Build.VERSION.SDK_INT >= 24) {
            context = ContextCompat.createDeviceProtectedStorageContext(context);
        }
        this.context = context;

        // The file name ends with firebaseApp, so each app name gets its own preferences file.
        preferences =
                context.getSharedPreferences(
                        "com.google.firebase.common.prefs:" + firebaseApp,
                        Context.MODE_PRIVATE);

        this.container = container;
        dataCollectionEnabled = getInitialDataCollectionEnabled();

    }

    /**
     * A stored preference wins, then the manifest metadata key, otherwise true. For example, with
     * no stored value and metadata set to false, the result is false.
     */
    private boolean getInitialDataCollectionEnabled() {
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            return preferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        // A missing PackageManager, missing metadata, a missing key or an unknown package all
        // yield true.
        try {
            PackageManager packageManager = context.getPackageManager();
            if(packageManager != null) {
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null && info.metaData.containsKey("firebase_data_collection_default_enabled")) {
                    return info.metaData.getBoolean("firebase_data_collection_default_enabled");
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            //if package is not found or null. We assume that the sdk is enabled
            return true;
        }
    }

}
