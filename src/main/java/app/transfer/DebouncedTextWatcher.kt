/*
 * Debounces edits to the contact field. Each change cancels the pending DeferredRunnable and posts
 * a new one on the main looper, so it only runs after a 500 ms pause in typing. Edits at 0, 200
 * and 400 ms lead to a single run at 900 ms, on the UI thread.
 */
package app.transfer

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

class DebouncedTextWatcher(private val fragment: TransferNewContactFragment) :
    TextWatcher {
    private var pendingRunnable: Runnable? = null
    private val uiHandler = Handler(Looper.getMainLooper())

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Remove any previously scheduled work
        if (pendingRunnable != null) {
            uiHandler.removeCallbacks(pendingRunnable!!)
        }

        // Create new deferred runnable for this change
        pendingRunnable = DeferredRunnable(s, fragment)

        // Schedule execution after 500ms delay
        uiHandler.postDelayed(pendingRunnable!!, 500L)
    }
}
