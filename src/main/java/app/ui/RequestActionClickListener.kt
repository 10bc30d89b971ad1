/*
 * Handles taps on a DebitRequestAdapter row. Kind 0 builds navigation directions for the receipt,
 * using the request at the holder's current position, and navigates with the tapped view's
 * NavController. Any other kind opens a password dialog that cannot be cancelled. Its confirm
 * button passes the typed password, the dialog, and an ActionDispatcher bound to the adapter and
 * holder on to PasswordConfirmListener.
 */
package app.ui

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.callback.ActionDispatcher
import app.users.DialogDismissListener
import app.ui.listener.PasswordConfirmListener
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import androidx.navigation.Navigation
import ppag.ActionPayFragmentToReceipt

/**
 * Kind 0 opens the receipt for the clicked request; any other kind asks for
 * the password before rejecting it.
 */
class RequestActionClickListener(
    private val owner: DebitRequestAdapter,
    private val holder: DebitRequestAdapter.RequestViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // adapterPosition is read at click time, so it reflects any later changes to the
                // list. It is -1 (NO_POSITION) for a holder that is not bound, and indexing with
                // -1 throws.
                val directions = ActionPayFragmentToReceipt(
                    owner.mRequests[holder.adapterPosition].request,
                    null,
                    null)
                // Throws if the view is null. The NavController is looked up from the view's
                // hierarchy.
                Navigation.findNavController(v!!).navigate(directions)
            }
            else -> {
                val context = owner.mContext as BaseActivity
                val listener = ActionDispatcher(owner, holder)
                // The dialog is skipped while the activity is finishing, so it is never attached
                // to a closing window.
                if (!context.isFinishing) {
                    val dialog = Dialog(context)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Back presses and touches outside do not close the dialog, so only its two
                    // buttons end it.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.password_custom_alert_dialog)
                    // password_custom_alert_dialog must contain views with these ids, or the cast
                    // fails.
                    val title = dialog.findViewById<View?>(com.eltevik.app.cobranca.R.id.title) as TextView
                    val message = dialog.findViewById<View?>(com.eltevik.app.cobranca.R.id.message) as TextView
                    val passwordEdit = dialog.findViewById<View?>(R.id.password_field) as EditText
                    val okButton = dialog.findViewById<View?>(R.id.ok_button) as Button
                    val cancelButton = dialog.findViewById<View?>(R.id.cancel_button) as Button
                    if (!TextUtils.isEmpty(null)) {
                        title.text = null
                        title.visibility = View.VISIBLE
                    }
                    if (!TextUtils.isEmpty("Digite sua senha para recusar")) {
                        message.text = "Digite sua senha para recusar"
                        message.visibility = View.VISIBLE
                    }
                    okButton.setText("Confirmar")
                    cancelButton.setText("Cancelar")
                    // The cancel button only dismisses the dialog, and the 7 is passed through as
                    // it stands. The confirm button hands the password field and the dialog to the
                    // listener, together with the dispatcher built above.
                    cancelButton.setOnClickListener(DialogDismissListener(dialog, 7))
                    okButton.setOnClickListener(PasswordConfirmListener(listener, passwordEdit, dialog))
                    dialog.show()
                }
            }
        }
    }
}
