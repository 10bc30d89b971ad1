package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import common.SdkSetup
import crash.CrashShield
import instrument.AnrFileStore
import instrument.AnrReport
import org.json.JSONArray
import sdk.AppState
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Watches for this process's main thread being reported as not responding. The check runs as a
 * task on a single-thread scheduler.
 */
internal object AnrReporter {
    private val uid = Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * The stack text last sent. A hang that keeps the same stack is reported only once, however
     * often the check runs.
     */
    private var lastStackTrace = ""
    private val checkTask =
        object : Runnable {
            override fun run() {
                // Once CrashShield marks this task as ignored, every run returns at once.
                if (CrashShield.isIgnored(this)) {
                    return
                }

                try {
                    SdkSetup.initialize()

                    val manager = AppState.appContext.getSystemService(Context.ACTIVITY_SERVICE)
                    reportAnrFromProcesses(manager as ActivityManager)
                } catch (ignored: Exception) {
                    // ignore
                } catch (e: Throwable) {
                    CrashShield.reportCrash(e, this)
                }
            }
        }

    @JvmStatic
    fun reportAnrFromProcesses(manager: ActivityManager) {
        if (CrashShield.isIgnored(AnrReporter::class.java)) {
            return
        }
        try {
            // A null list means no process is in an error state, so nothing is reported.
            val processes = manager.processesInErrorState ?: return
            for (process in processes) {
                // Only NOT_RESPONDING entries that carry this app's uid are handled.
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                    process.uid != uid
                ) {
                    continue
                }

                // The stack is the main threads currently
                val mainThread = Looper.getMainLooper().thread
                val stack = mainThread.stackTrace

                // Each frame becomes one JSON string. The same stack then always gives the same
                // text, which the comparison below relies on.
                val stackArray = JSONArray()
                for (e in stack) {
                    stackArray.put(e.toString())
                }

                val stackString = stackArray.toString()

                // Throttle to only one report per same stack
                if (stackString != lastStackTrace && AnrFileStore.isThreadBlocked(mainThread)) {
                    lastStackTrace = stackString
                    AnrReport(process.shortMsg, stackString, null).send()
                }
            }
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, AnrReporter::class.java)
        }
    }
}
