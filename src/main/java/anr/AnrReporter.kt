/*
 * Polls every 500 ms on one background thread for processes of this app that the system reports as
 * not responding, and saves an instrument report holding the main thread's current stack. start
 * schedules checkTask, which needs an initialized SDK and passes the ActivityManager to
 * reportAnrFromProcesses. A report is saved only when the stack differs from the last saved one
 * and InstrumentUtility judges the main thread SDK-related. lastStackTrace is the state carried
 * between runs.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import com.facebook.internal.Validate
import crash.CrashShield
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal object AnrReporter {
    /**
     * Captured once so that only error entries belonging to this app's uid are considered.
     */
    private val uid = Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private var lastStackTrace = ""
    private val checkTask =
        object : Runnable {
            override fun run() {
                if (CrashShield.isIgnored(this)) {
                    return
                }

                try {
                    Validate.sdkInitialized()

                    val manager = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)
                    // Any Exception from these steps is dropped silently; only other throwables
                    // reach CrashShield.
                    reportAnrFromProcesses(manager as ActivityManager)
                } catch (ignored: Exception) {
                    // ignore
                } catch (e: Throwable) {
                    CrashShield.reportCrash(e, this)
                }
            }
        }

    /**
     * Schedules the check on the scheduler, every half second from now.
     */
    @JvmStatic
    fun start() {
        scheduler.scheduleAtFixedRate(checkTask, 0, 500, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    fun reportAnrFromProcesses(manager: ActivityManager) {
        if (CrashShield.isIgnored(AnrReporter::class.java)) {
            return
        }
        try {
            // A null list means no process is in an error state, so there is nothing to check.
            val processes = manager.processesInErrorState ?: return
            for (process in processes) {
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                    process.uid != uid
                ) {
                    continue
                }

                // The stack is the main threads currently
                val mainThread = Looper.getMainLooper().thread
                // The stack is read from the main thread at check time, not taken from the
                // system's error entry.
                val stack = mainThread.stackTrace

                val stackArray = JSONArray()
                for (e in stack) {
                    stackArray.put(e.toString())
                }

                val stackString = stackArray.toString()

                // Throttle to only one report per same stack
                if (stackString != lastStackTrace && InstrumentUtility.isSDKRelatedThread(mainThread)) {
                    // Stored before saving, so the same stack on the next 500 ms tick is skipped
                    // even if saving throws.
                    lastStackTrace = stackString
                    InstrumentData.Builder.build(process.shortMsg, stackString).save()
                }
            }
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, AnrReporter::class.java)
        }
    }
}
