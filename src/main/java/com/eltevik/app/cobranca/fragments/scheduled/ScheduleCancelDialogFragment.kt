/*
 * Builds a titleless dialog from the cancel layout and passes the typed reason and password back
 * to the schedule detail screen.
 */
package com.eltevik.app.cobranca.fragments.scheduled

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.ui.listener.WindowFlags
import com.eltevik.app.cobranca.R

/**
 * The scheduleCancelDialog destination that ScheduleDetailFragment opens to cancel its schedule:
 * the same reason and password dialog as the lists' cancel. Confirming hands both texts to the
 * detail screen's reasonSelected, which sends the cancellation, and closes the dialog.
 */
class ScheduleCancelDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cancelDialog = Dialog(requireContext())
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        cancelDialog.setContentView(R.layout.schedule_cancel_alert_dialog)
        cancelDialog.window?.let { WindowFlags.applyBackgroundColor(0, it) }
        val reason = cancelDialog.findViewById<EditText>(R.id.edt_reason)
        val password = cancelDialog.findViewById<EditText>(R.id.edt_password)
        cancelDialog.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // The detail screen stays the navigation host's current fragment while this dialog shows.
            val detail = parentFragmentManager.primaryNavigationFragment as? ScheduleDetailFragment
            // The detail fragment is looked up before dismiss, and dismiss runs before the
            // callback, so the dialog is already closed when reasonSelected runs.
            dismiss()
            // Nothing is sent when the current fragment is not a ScheduleDetailFragment or
            // reasonSelected is null; both texts are passed untrimmed and may be empty.
            detail?.reasonSelected?.invoke(reason.text.toString(), password.text.toString())
        }
        return cancelDialog
    }
}
