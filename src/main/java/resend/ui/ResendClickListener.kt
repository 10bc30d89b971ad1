/*
 * Handles a button click in ResendAttachmentActivity, choosing its action from the mode given at
 * construction. Mode 1 offers a camera-or-gallery dialog whose buttons hand off to
 * ResendDialogClickListener. Mode 3 shares the activity's location as plain text. Every other mode
 * cancels the activity's result and finishes it.
 */
package resend.ui

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.eltevik.app.cobranca.activity.attachments.ResendAttachmentActivity

class ResendClickListener(
    private val activity: ResendAttachmentActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // Modes 0, 2 and any unknown value behave the same way.
            0 -> activity.setResult(Activity.RESULT_CANCELED).also { activity.finish() }
            // Asks whether the file comes from the camera or the gallery
            1 -> if (!activity.isFinishing) {
                // The isFinishing check means no dialog is attached to an activity that is already
                // closing.
                AlertDialog.Builder(activity)
                    .setTitle("Arquivo")
                    .setMessage("Escolha de onde quer pegar esse arquivo")
                    .setPositiveButton("C\u00e2mera", ResendDialogClickListener(activity, 0))
                    .setNegativeButton("Galeria", ResendDialogClickListener(activity, 1))
                    .create()
                    .show()
            }
            2 -> activity.setResult(Activity.RESULT_CANCELED).also { activity.finish() }
            3 -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, activity.mLocation.toShareText())
                intent.type = "text/plain"
                // A null title keeps the system's default chooser heading.
                activity.startActivity(Intent.createChooser(intent, null))
            }
            else -> activity.setResult(Activity.RESULT_CANCELED).also { activity.finish() }
        }
    }
}
