/*
 * Posts a DelayedInstallmentValidation in mode 1 to the main looper 1400 ms after each edit. Mode
 * 1 runs the same check as mode 0, and the guard passed in decides whether each queued run acts.
 */
package creditcard.callbacks

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import kotlin.jvm.internal.Ref

class RecurrentInstallmentTextWatcher(val guard: Ref.BooleanRef,val fragment: CreditCardRecurrentFragment):
    TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        Handler(Looper.getMainLooper()).postDelayed(DelayedInstallmentValidation(guard,fragment,1),
            1400
        )
    }
}
