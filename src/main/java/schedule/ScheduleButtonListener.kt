/*
 * Handles the schedule detail buttons, told apart by kind. Kind 0 asks for the password in a
 * dialog and hands it to SchedulePasswordAction. Any other value opens the
 * schedule_cancel_alert_dialog layout, whose confirm button goes to ActionClickListener. A null
 * fragment throws on click.
 */
package schedule

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import app.newcontact.ActionClickListener
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleDetailFragment
import app.util.PasswordDialog

class ScheduleButtonListener
    (val fragment: ScheduleDetailFragment?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> PasswordDialog.showPasswordDialog(
                "Confirmação de senha",
                "",
                "AUTORIZAR",
                fragment!!.requireActivity(),
                SchedulePasswordAction(fragment)
            )
            else -> {
                val dialog = Dialog(fragment!!.requireContext())
                // The no-title feature has to be requested before setContentView, or Android
                // throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.schedule_cancel_alert_dialog)
                val reason = dialog.findViewById<EditText>(R.id.edt_reason)
                val password = dialog.findViewById<EditText>(R.id.edt_password)
                // ActionClickListener receives the reason and password fields as views, not as
                // their current text.
                dialog.findViewById<Button>(R.id.btn_confirm)!!
                    .setOnClickListener(ActionClickListener(dialog, fragment, reason, password))
                dialog.show()
            }
        }
    }
}
