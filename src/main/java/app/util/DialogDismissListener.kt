/*
 * Click listener that runs the callback and then dismisses the dialog. Both kind branches do the
 * same thing, so kind does not change the result.
 */
package app.util

import android.app.Dialog
import android.view.View

class DialogDismissListener(listener: () -> Unit, dialog: Dialog, kind: Int) : View.OnClickListener {
    val listener: () -> Unit
    val dialog : Dialog
    val kind :Int

    init {
        this.listener = listener
        this.dialog = dialog
        this.kind = kind
    }

    override fun onClick(v: View?) {

        when(kind){
            0 -> {
                // The callback runs before dismiss, so it still sees the dialog open.
                listener();
                dialog.dismiss()
            }

            else -> {
                listener();
                dialog.dismiss()
            }
        }

    }
}
