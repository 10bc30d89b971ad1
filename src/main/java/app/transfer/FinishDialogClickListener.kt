/*
 * Closes the transfer flow from the success dialog: a click finishes the fragment's host activity
 * and then dismisses the dialog.
 */
package app.transfer

import android.app.Dialog
import android.view.View
import com.eltevik.app.cobranca.fragments.transfer.TransferConfirmationFragment

class FinishDialogClickListener(
    val fragment: TransferConfirmationFragment,
    val dialog: Dialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Both branches run the same steps, so every type value gives the same result.
        when (type) {
            0 -> {
                fragment.requireActivity().finish()
                dialog.dismiss()
            }
            else -> {
                fragment.requireActivity().finish()
                dialog.dismiss()
            }
        }
    }
}
