/*
 * Schedules an installment check 1400 ms after each edit by posting a DelayedInstallmentValidation
 * in mode 0 to the main looper. The guard given here is handed to that runnable, which alternates
 * its runs.
 */
package creditcard.callbacks

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import kotlin.jvm.internal.Ref

class RecurrentDelayedTextWatcher(val guard: Ref.BooleanRef,val fragment: CreditCardRecurrentFragment):
    TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedInstallmentValidation(guard,fragment,0),
            1400
        )
    }
}
