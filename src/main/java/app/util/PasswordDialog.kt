/*
 * Builds and shows a cancelable password dialog with no title from the password_alert_dialog
 * layout. It fills in the caller's title, message and button text. The confirm button gets a
 * PasswordConfirmListener that holds the caller's callback, the password field and the dialog
 * itself. That listener decides how the typed text reaches the callback.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui.listener.PasswordConfirmListener
import app.ui.listener.WindowFlags
import com.eltevik.app.cobranca.R

object PasswordDialog {

    fun showPasswordDialog(
        title: String,
        message: String,
        buttonText: String,
        activity: Activity,
        listener: (String) -> Unit
    ) {
        with(Dialog(activity)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setContentView(R.layout.password_alert_dialog)
            window?.let { WindowFlags.applyBackgroundColor(0, it) }

            val txtTitle = this.findViewById<TextView>(R.id.txt_title)
            val txvMessage = this.findViewById<TextView>(R.id.txv_message)
            val edtPassword = this.findViewById<EditText>(R.id.edt_password)
            val btnSend = this.findViewById<Button>(R.id.btn_confirm)

            txtTitle.text = title
            txvMessage.text = message
            btnSend.text = buttonText

            // A blank message, including whitespace only, hides the message view so the dialog
            // shows no empty line.
            if (message.isBlank()) {
                txvMessage.visibility = View.GONE
            } else {
                txvMessage.visibility = View.VISIBLE
            }

            btnSend.setOnClickListener(
                PasswordConfirmListener(
                    listener,
                    edtPassword,
                    this
                )
            )

            // show() is called last, so every text and listener is set before the dialog appears.
            show()
        }
    }

}
