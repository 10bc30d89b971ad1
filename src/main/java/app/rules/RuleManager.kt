/*
 * Replaces the contents of EventRule's shared set with rules read from the raw rule string in the
 * Facebook SDK's fetched app settings. It needs an initialised SDK. A missing settings bundle or
 * rule string returns early and keeps the current rules. Any throwable is reported to CrashShield
 * and is not rethrown.
 */
package app.rules

import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Validate
import crash.CrashShield
import org.json.JSONException
import org.json.JSONObject

object RuleManager {
    @JvmField
    var rulesFetched: Boolean? = false

    @JvmStatic
    fun fetchRules() {
        if (CrashShield.isIgnored(RuleManager::class.java)) return
        try {
            // Validate.sdkInitialized() throws if the SDK is not ready; the outer catch reports
            // this.
            Validate.sdkInitialized()
            val bundle = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
            if (bundle == null) return

            // A null rule string leaves the rules loaded earlier in place.
            val rulesJson = bundle.rawAamRules ?: return

            if (!CrashShield.isIgnored(EventRule::class.java)) {
                try {
                    try {
                        // Void the cache, then load the new rules.
                        EventRule.getRules()!!.clear()
                        // Because the set is cleared before parsing, malformed JSON leaves no
                        // rules at all rather than the previous ones.
                        EventRule.EventRuleParser.parseRules(JSONObject(rulesJson))
                    } catch (e: JSONException) {
                        // Malformed rules are ignored.
                    }
                } catch (t: Throwable) {
                    CrashShield.reportCrash(t, EventRule::class.java)
                }
            }
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, RuleManager::class.java)
        }
    }
}
