/*
 * Runnable that loads the rules through RuleManager and then marks them as fetched. It does this
 * only when the device's attribution identifiers do not limit tracking. Any throwable is reported
 * to CrashShield.
 */
package app.rules

import com.facebook.FacebookSdk
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.Validate
import crash.CrashShield

class RulesFetchTask : Runnable {
    override fun run() {
        if (CrashShield.isIgnored(this)) return
        try {
            Validate.sdkInitialized()
            val sessionInfo = AttributionIdentifiers.getAttributionIdentifiers(FacebookSdk.getApplicationContext())
            // Missing attribution identifiers count as tracking not limited, so the fetch still
            // runs.
            if (sessionInfo == null || !sessionInfo.isTrackingLimited) {
                RuleManager.fetchRules()
                if (!CrashShield.isIgnored(RuleManager::class.java)) {
                    // The flag is set even when fetchRules() returned early without loading rules.
                    RuleManager.rulesFetched = true
                }
            }
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, this)
        }
    }
}
