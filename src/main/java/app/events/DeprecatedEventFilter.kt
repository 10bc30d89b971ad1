/*
 * Keeps in-memory sets of deprecated app-event names and per-event deprecated parameters, loaded
 * from the restrictive-data setting fetched for the current application id. It also drops events
 * with a deprecated name from outgoing lists. loadDeprecatedEvents fills the shared collections
 * and filterDeprecatedEvents reads them, but filtering only happens once enabled is set true. Both
 * methods run under CrashShield: they return at once when the class is ignored and report any
 * throwable they catch.
 */
package app.events

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import crash.CrashShield
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField val deprecatedRules: MutableList<DeprecatedRule> = mutableListOf()
    @JvmField val deprecatedEventNames: MutableSet<String> = hashSetOf()
    /**
     * Starts false, so filterDeprecatedEvents leaves lists untouched until this flag is set.
     */
    @JvmField var enabled = false

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashShield.isIgnored(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            // Removing through the iterator edits the caller's list in place during the walk; for
            // example [A, B, A] with A deprecated leaves [B].
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (ex: Throwable) {
            CrashShield.reportCrash(ex, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Synchronized so concurrent loads don't interleave updates to the shared collections, while
     * filterDeprecatedEvents takes no lock.
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashShield.isIgnored(this)) return
        try {
            val behaviors = FacebookSdk.getLoggingBehaviors()
            Validate.sdkInitialized()
            val id = FacebookSdk.getApplicationId()
            // A null settings result leaves the existing rules and names as they were.
            val settingsData = FetchedAppSettingsManager.queryAppSettings(id, false) ?: return
            val deprecatedEventsJson = settingsData.restrictiveDataSetting
            if (!deprecatedEventsJson.isNullOrEmpty()) {
                val jsonObject = JSONObject(deprecatedEventsJson)
                // Only the rules are cleared before rebuilding, so names added by earlier loads
                // stay in deprecatedEventNames.
                deprecatedRules.clear()
                val keys: Iterator<String> = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val eventObject = jsonObject.getJSONObject(key)
                    if (eventObject != null) {
                        // Each top-level key is an event name. A true is_deprecated_event flag
                        // marks the whole event; otherwise its deprecated_param array, or an empty
                        // list when it is absent, becomes a rule.
                        val isDeprecated = eventObject.optBoolean("is_deprecated_event")
                        if (isDeprecated) {
                            deprecatedEventNames.add(key)
                        } else {
                            val deprecatedParamsJson = eventObject.optJSONArray("deprecated_param")
                            val deprecatedParams: MutableList<String> = mutableListOf()
                            val rule = DeprecatedRule(key, deprecatedParams)
                            if (deprecatedParamsJson != null) {
                                rule.deprecateParams = Utility.convertJSONArrayToList(deprecatedParamsJson)
                            }
                            deprecatedRules.add(rule)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // malformed settings are skipped
        } catch (ex: Throwable) {
            CrashShield.reportCrash(ex, this)
        }
    }

    class DeprecatedRule(
        var eventName: String,
        var deprecateParams: List<String>
    )
}
