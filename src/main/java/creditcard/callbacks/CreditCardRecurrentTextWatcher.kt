/*
 * Starts a DelayedInstallmentValidation on the main thread 1400 ms after every edit, passing the
 * shared pendingFlag, the fragment and the value 2. Only afterTextChanged acts, and each keystroke
 * posts its own run without cancelling earlier ones.
 */
package creditcard.callbacks

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import kotlin.jvm.internal.Ref

class CreditCardRecurrentTextWatcher(@JvmField val pendingFlag: Ref.BooleanRef, @JvmField val fragment: CreditCardRecurrentFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(DelayedInstallmentValidation(pendingFlag, fragment, 2), 1400)
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
}
