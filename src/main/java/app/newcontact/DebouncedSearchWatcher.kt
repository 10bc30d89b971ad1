/*
 * Debounces typing in the document field. Each edit cancels the pending lookup and schedules a new
 * one 500 ms later on the main thread, so NewContactFragment.fetchContact runs only after a pause
 * in typing.
 */
package app.newcontact

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.util.MaskUtils

class DebouncedSearchWatcher(private val fragment: NewContactFragment) : TextWatcher {

    private val handler = Handler(Looper.getMainLooper())
    private var pendingSearch: Runnable? = null

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // Cancelling here is what restarts the delay on every keystroke.
        pendingSearch?.let { handler.removeCallbacks(it) }
        val runnable = Runnable {
            // Only a whole CPF (11 digits) or CNPJ (14 digits) is looked up.
            val digits = MaskUtils.digitsOnly(editable.toString()).length
            // Mask characters are stripped first, so "123.456.789-09" counts as 11 digits and
            // triggers a lookup.
            if (digits == 11 || digits == 14) {
                NewContactFragment.fetchContact(fragment)
            }
        }
        pendingSearch = runnable
        handler.postDelayed(runnable, 500L)
    }
}
