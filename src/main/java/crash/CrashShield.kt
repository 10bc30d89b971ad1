/*
 * While enabled, reportCrash marks an object so that isIgnored reports it. When automatic
 * app-event logging is also on, it analyzes the throwable and saves a CrashShield report. The set
 * holds objects weakly, so collected objects drop out.
 */
package crash

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    @JvmField
    val ignoredObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean?>())
    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun reportCrash(e: Throwable?, obj: Any) {
        if (!enabled) {
            return
        }
        ignoredObjects.add(obj)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e!!)
            val report = InstrumentData.Builder.build(e,
                InstrumentData.Type.CrashShield)
            report.save()
        }
    }

    @JvmStatic
    fun isIgnored(obj: Any): Boolean {
        return ignoredObjects.contains(obj)
    }
}
