package com.google.android.gms.measurement.internal

import android.util.Log

/**
 * Stand-in for the measurement SDK's internal logger (not a public class of any served artifact):
 * a warning and an error channel that write to the Android log under the "FA" tag.
 */
class MeasurementMonitor {
    @JvmField
    val warning = Channel(Log.WARN)

    @JvmField
    val error = Channel(Log.ERROR)

    class Channel(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, TAG, message)
        }

        fun logWithArg(message: String, arg: Any?) {
            Log.println(priority, TAG, "$message, $arg")
        }

        fun logWithArgs(message: String, first: Any?, second: Any?) {
            Log.println(priority, TAG, "$message, $first, $second")
        }
    }

    companion object {
        private const val TAG = "FA"
    }
}
