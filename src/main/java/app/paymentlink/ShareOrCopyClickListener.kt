/*
 * Handles a click on a payment-link URL. Flag 0 sends the URL as plain text with a subject through
 * a system share chooser. Any other value copies the URL to the clipboard and shows a long toast.
 */
package app.paymentlink

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkSuccessActivity

class ShareOrCopyClickListener(
    private val activity: PaymentLinkSuccessActivity,
    private val url: String,
    private val copyOrShare: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (copyOrShare == 0) {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.payment_link))
                putExtra(Intent.EXTRA_TEXT, url)
            }
            // Wrapping the intent in createChooser makes the app picker appear on every share
            // instead of going straight to a default app.
            val shareIntent = Intent.createChooser(sendIntent, activity.getString(R.string.share))
            activity.startActivity(shareIntent)
        } else {
            val clipboard =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copiar", url)
            clipboard.setPrimaryClip(clip)
            val toast = Toast.makeText(activity, "Link copiado", Toast.LENGTH_LONG)
            toast.show()
        }
    }
}
