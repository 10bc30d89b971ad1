/*
 * Reacts to the camera-or-gallery dialog. Mode 0 opens the camera, and any other mode opens a
 * document picker.
 */
package resend.ui

import android.content.DialogInterface
import android.content.Intent

import com.eltevik.app.cobranca.activity.attachments.ResendAttachmentActivity

class ResendDialogClickListener(
    private val activity: ResendAttachmentActivity,
    private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> activity.openCamera()
            else -> if (activity.checkOrRequestPermissions()) {
                // Lets the user pick an image or a PDF from the device
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
                // Request code 3 tags this picker's result when it returns to the activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 3)
            }
        }
    }
}
