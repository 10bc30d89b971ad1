/*
 * Waits 1400 ms after each edit of a watched text field, then runs a FillAmountUpdater built with
 * the flag 0 on the main thread.
 */
package app.paymentlink

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity

class PaymentFormTextWatcher(private val activity: PaymentLinkFormActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Each edit creates its own main-looper Handler, and nothing removes earlier posts, so
        // every edit schedules its own delayed run.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(FillAmountUpdater(activity, 0), 1400)
    }
}
