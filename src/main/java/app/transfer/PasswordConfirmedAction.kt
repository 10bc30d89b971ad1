/*
 * Runs with the password from the confirmation dialog and, for each transfer target set on the
 * fragment, shows progress and requests the device location with a TransferLocationListener
 * carrying the note, the password and a variant of 0 for a contact or 1 for a bank domicile,
 * unless the root check raised its alert.
 */
package app.transfer

import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.transfer.TransferConfirmationFragment

// Invoked with the confirmed password: shows progress and starts the transfer
// for the selected contact and/or bank domicile.
class PasswordConfirmedAction(
    private val fragment: TransferConfirmationFragment,
    private val transferNote: String
) : Function1<String, Unit> {
    override fun invoke(password: String) {
        if (fragment.contact != null) {
            if (!AppUtils.checkRootAndAlert(fragment.requireActivity())) {
                AppUtils.showProgress(fragment.requireActivity())
                fragment.requestLocation(
                    TransferLocationListener(
                        fragment,
                        transferNote,
                        password,
                        0
                    )
                )
            }
        }
        // Not an else branch: when both targets are set, two location requests start.
        if (fragment.bankDomicile != null) {
            if (!AppUtils.checkRootAndAlert(fragment.requireActivity())) {
                AppUtils.showProgress(fragment.requireActivity())
                fragment.requestLocation(
                    TransferLocationListener(
                        fragment,
                        transferNote,
                        password,
                        1
                    )
                )
            }
        }
    }
}
