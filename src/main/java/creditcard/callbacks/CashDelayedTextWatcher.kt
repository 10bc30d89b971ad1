/*
 * Asks for the in-cash operation values a fixed delay after the total field is edited, posting one
 * Runnable per edit to the main looper. The runs share the guard given by whoever built the
 * watcher, and only runs that find it clear do any work.
 */
package creditcard.callbacks

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.Spinner
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import app.payment.model.BillingFlag as Flags
import com.google.android.material.textfield.TextInputEditText
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInCashFragment
import kotlin.jvm.internal.Ref

class CashDelayedTextWatcher(fragment: CreditCardInCashFragment, guard: Ref.BooleanRef): TextWatcher {
    val mFragment = fragment
    val mGuard = guard
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        // Each edit queues its own run 1400 ms later and nothing cancels the earlier ones, so
        // three quick keystrokes give three runs, of which the first and third act.
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable {
                // As in DelayedInstallmentValidation, every other queued run acts: it sets the
                // guard and asks for the in-cash values once a total is typed; the next run only
                // clears the guard.
                if (!mGuard.element) {
                    mGuard.element = true
                    // With the view gone the guard is left set, so the following run just clears
                    // it.
                    if (mFragment.view == null) return@Runnable
                    val total = mFragment.view?.findViewById<TextInputEditText>(R.id.edt_total_value)!!.text
                    // An empty total makes the run do nothing beyond setting the guard.
                    if (!total.isNullOrEmpty()) {
                        // One installment of the whole total, as CashFlagSelectListener sends it.
                        mFragment.requestOperationValues(
                            "CREDITO_A_VISTA",
                            null,
                            (mFragment.view?.findViewById<Spinner>(R.id.spn_flags)!!.selectedItem as Flags).typeFlag!!,
                            total.toString(),
                            1,
                            total.toString(),
                            (mFragment.view?.findViewById<CheckBox>(R.id.ckb_anticipate_receipt))!!.isChecked,
                            null,
                            SessionPrefs.getProfileId(mFragment.activity)
                        )
                    }
                } else {
                    mGuard.element = false
                }
            },
            1400
        )
    }
}
