/*
 * Runs with the entered PIN: unless the root check raises an alert, it shows progress and asks the
 * fragment for a location, handing an ActionDispatcher that holds the PIN.
 */
package app.payments.ui

import app.callback.ActionDispatcher
import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.payments.PaymentsConfirmationFragment

class ConfirmationLambda(val fragment: PaymentsConfirmationFragment) : (String) -> Unit {
    override fun invoke(pin: String) {
        if (!AppUtils.checkRootAndAlert(fragment.requireActivity())) {
            AppUtils.showProgress(fragment.requireActivity())
            fragment.apply {
                requestLocation(ActionDispatcher(this, pin))
            }
        }
    }
}
