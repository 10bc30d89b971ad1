/*
 * Runs the file-source choice from the chat dialog: mode 0 opens the camera, and any other mode
 * opens the system document picker.
 */
package app.forms

import android.content.DialogInterface
import android.content.Intent
import com.eltevik.app.cobranca.activity.ChatActivity

internal class ChatDialogClickListener(private val chatActivity: ChatActivity, private val onClick: Int) : DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (onClick) {
            0 -> {
                chatActivity.openCamera()
            }

            else -> {
                // Without permissions nothing opens and the click is ignored.
                if (chatActivity.checkPermissions()) {
                    val intentImport =
                        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                            addCategory(Intent.CATEGORY_OPENABLE)
                            // The wildcard type lets the picker open, while EXTRA_MIME_TYPES
                            // narrows the choices to images and PDFs.
                            type = "*/*"
                            putExtra(
                                Intent.EXTRA_MIME_TYPES,
                                arrayOf("image/*", "application/pdf"),
                            )
                        }
                    // Request code 3 identifies this pick when the result returns to ChatActivity.
                    chatActivity.startActivityForResult(intentImport, 3)
                }
            }
        }
    }
}
