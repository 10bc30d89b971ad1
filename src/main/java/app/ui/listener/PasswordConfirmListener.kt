package app.ui.listener

import android.app.Dialog
import android.view.View
import android.widget.EditText
import dialogs.ChatEvents

/**
 * The confirm button of a password dialog: hands the typed password on, then dismisses the dialog.
 */
class PasswordConfirmListener(
    private val onPassword: (String) -> Unit,
    private val passwordField: EditText,
    private val dialog: Dialog
) : View.OnClickListener {

    constructor(callback: ChatEvents.PasswordCallback, passwordField: EditText, dialog: Dialog) :
        this({ password: String -> callback.onPasswordConfirmed(password) }, passwordField, dialog)

    override fun onClick(v: View?) {
        onPassword(passwordField.text.toString())
        dialog.dismiss()
    }
}
