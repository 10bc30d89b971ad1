/*
 * Handles the two buttons of one slot's file-source dialog: mode 0 opens the camera through the
 * fragment, and any other mode opens the system document picker with request code 3, which
 * onActivityResult reads.
 */
package app.cobranca.viewmodel

import android.content.DialogInterface
import android.content.Intent

class AttachmentOptionListener(val fragment: AttachmentFragment, val index: Int, val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            // openCamera checks permissions and sets selectedIndex again on its own.
            0 -> {
                fragment.selectedIndex = index
                fragment.openCamera(index)
            }
            else -> {
                if (fragment.ensurePermissions(index)) {
                    fragment.selectedIndex = index
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    // Several files may be chosen; EXTRA_MIME_TYPES limits them to images and
                    // PDFs.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    intent.type = "*/*"
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
                    fragment.startActivityForResult(
                            intent,
                            3,
                    )
                }
            }
        }
    }
}
