/*
 * Runs three checks in order (build tags, file paths, installed packages) and stops at the first
 * one that finds root, so the later checks are skipped once one hits. Nothing is cached, so every
 * call repeats the file and package lookups. Of the Context, only its package manager is used.
 */
package security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted, which the app checks before each request it sends: a build
 * signed with test keys, an su binary in one of the places root tools put it, or an installed root
 * manager app. The callers also name the check isDeviceRooted and isRootKit.
 */
public class RootDetector {

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/su/bin/su"
    };

    private static final String[] ROOT_MANAGER_PACKAGES = {
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk"
    };

    private final Context context;

    public RootDetector(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        return hasTestKeys() || hasSuBinary() || hasRootManagerApp();
    }

    public boolean isDeviceRooted() {
        return isRooted();
    }

    public boolean isRootKit() {
        return isRooted();
    }

    /**
     * Build.TAGS can be null, which counts as not rooted. contains matches a substring, so a tag
     * list such as "release-keys,test-keys" also counts.
     */
    private boolean hasTestKeys() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    private boolean hasSuBinary() {
        // Any existing path counts, the apk path at the head of the list included. A path that
        // File.exists cannot see reads as absent.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    private boolean hasRootManagerApp() {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_MANAGER_PACKAGES) {
            // getPackageInfo returns normally only for an installed package and throws
            // NameNotFoundException otherwise. A normal return is therefore the signal, and the
            // exception means try the next name.
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException notInstalled) {
                // not this one
            }
        }
        return false;
    }
}
