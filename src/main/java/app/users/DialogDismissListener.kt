/*
 * Closes the dialog it was built with when the bound view is clicked; EditUserClickListener passes
 * 1 for its cancel button.
 */
package app.users

import android.app.Dialog
import android.view.View

class DialogDismissListener(
    private val dialog: Dialog,
    private val actionType: Int
) : View.OnClickListener {

    // Every action type closes the dialog.
    override fun onClick(v: View?) {
        // Any Int, including negatives or values above 7, reaches the else branch.
        when (actionType) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            2 -> {
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            4 -> {
                dialog.dismiss()
            }
            5 -> {
                dialog.dismiss()
            }
            6 -> {
                dialog.dismiss()
            }
            7 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
