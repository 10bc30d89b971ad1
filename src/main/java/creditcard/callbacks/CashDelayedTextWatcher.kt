package creditcard.callbacks

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.callback2.CashDelayedValidation
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInCashFragment
import kotlin.jvm.internal.Ref

/**
 * Posts a cash validation 1400 ms after every edit. Pending posts are not cancelled, so repeated
 * edits queue several runs, and the shared guard decides which ones act.
 */
class CashDelayedTextWatcher(fragment: CreditCardInCashFragment, guard: Ref.BooleanRef): TextWatcher {
    val mFragment = fragment
    val mGuard = guard
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        Handler(Looper.getMainLooper()).postDelayed(
            CashDelayedValidation(mFragment, mGuard),
            1400
        )
    }
}
