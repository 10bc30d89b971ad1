/*
 * Holds named matching rules in one process-wide set that is filled by parsing a JSON object.
 * Every accessor first returns null when CrashShield.isIgnored reports the class or instance. Any
 * throwable is passed to CrashShield.reportCrash and also yields null, so callers must handle
 * null. The parser only adds rules to the set; clearing it is up to the caller.
 */
package app.rules

import crash.CrashShield
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class EventRule internal constructor(private val name: String?, private val matchKeys: List<String>?, private val replacement: String?) {

    fun getMatchKeys(): List<String>? {
        if (CrashShield.isIgnored(this)) return null
        return try {
            // A new list is returned, so callers cannot change the rule's own keys. If matchKeys
            // is null, the !! throws, which is reported, and null is returned.
            ArrayList(matchKeys!!)
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, this)
            null
        }
    }

    fun getName(): String? {
        if (CrashShield.isIgnored(this)) return null
        return try {
            name
        } catch (t: Throwable) {
            CrashShield.reportCrash(t, this)
            null
        }
    }

    class EventRuleParser {
        companion object {
            @JvmStatic
            fun parseRules(ruleJSON: JSONObject) {
                // Each top-level key becomes a rule name. Values that are not JSON objects are
                // skipped.
                val keys = ruleJSON.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val rule = ruleJSON.optJSONObject(key)
                    if (rule != null) {
                        // optString returns an empty string for a missing "k" or "v", so a rule
                        // without "k" is dropped by the check below.
                        val matching = rule.optString("k")
                        val replacement = rule.optString("v")
                        if (matching.isEmpty()) {
                            continue
                        }

                        // For example, {"r1":{"k":"a,b","v":"x"}} adds a rule named r1 with keys
                        // [a, b] and replacement x. If getRules() returns null, the !! throws out
                        // of parseRules to its caller.
                        EventRule.getRules()!!.add(EventRule(key, matching.split(","), replacement))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * EventRule does not override equals, so two rules with the same content are both kept.
         * The copy-on-write set allows iteration while another thread clears it or adds to it.
         */
        private val rules: MutableSet<EventRule> = CopyOnWriteArraySet()

        @JvmStatic
        fun getRules(): MutableSet<EventRule>? {
            if (CrashShield.isIgnored(EventRule::class.java)) return null
            return try {
                rules
            } catch (t: Throwable) {
                CrashShield.reportCrash(t, EventRule::class.java)
                null
            }
        }

        @JvmStatic
        fun copyRules(): Set<EventRule>? {
            if (CrashShield.isIgnored(EventRule::class.java)) return null
            return try {
                // A HashSet snapshot, so later changes to the shared set do not affect the
                // returned set.
                HashSet(getRules()!!)
            } catch (t: Throwable) {
                CrashShield.reportCrash(t, EventRule::class.java)
                null
            }
        }
    }
}
