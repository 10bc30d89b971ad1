/*
 * One process-wide timestamp; the private setter leaves reset as its only writer.
 */
package com.eltevik.app.cobranca.activity

import android.os.SystemClock

/**
 * The clock of the operation under way in the signed-in session. A screen that closes an
 * operation (the attachments of a new charge, left for the dashboard) resets it, so the next
 * operation counts from there.
 */
object SessionManager {

    /** Elapsed realtime, in milliseconds, of the last reset; 0 before the first one. */
    @JvmStatic
    var lastReset: Long = 0L
        private set

    @JvmStatic
    fun reset() {
        // elapsedRealtime counts from boot and keeps counting through deep sleep, so changes to
        // the wall clock do not move it.
        lastReset = SystemClock.elapsedRealtime()
    }
}
