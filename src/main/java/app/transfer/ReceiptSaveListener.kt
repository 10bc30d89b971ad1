/*
 * Saves the transfer receipt and shares it: a click captures the given scroll view, with its
 * background, as a bitmap, writes it to a file and passes that file to the share helper.
 */
package app.transfer

import android.view.View
import android.widget.ScrollView
import app.util.FileUtils
import com.eltevik.app.cobranca.fragments.transfer.TransferConfirmationFragment

class ReceiptSaveListener(
    val scrollView: ScrollView,
    val fragment: TransferConfirmationFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val bmp = FileUtils.viewToBitmapWithBackground(scrollView)
                // The millisecond timestamp gives each click a new file name, so repeated saves do
                // not reuse one name.
                val fileName = "Recibo_de_transferencia_" + System.currentTimeMillis() + ".jpeg"
                val file = FileUtils.savePng(bmp, fileName)
                FileUtils.shareFile(file, fragment.requireContext())
            }
            else -> {
                val bmp = FileUtils.viewToBitmapWithBackground(scrollView)
                val fileName = "Recibo_de_transferencia_" + System.currentTimeMillis() + ".jpeg"
                val file = FileUtils.savePng(bmp, fileName)
                FileUtils.shareFile(file, fragment.requireContext())
            }
        }
    }
}
