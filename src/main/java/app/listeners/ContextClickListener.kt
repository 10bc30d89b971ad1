/*
 * Click listener that asks the attachment holder to download the message's document using the
 * stored context and optional token; every value of kind makes the same downloadDocument call with
 * the same arguments.
 */
package app.listeners

import android.content.Context
import android.view.View
import app.chat.model.ChatMessage

internal class ContextClickListener(
    private val presenter: ChatAdapter.AttachmentHolder,
    private val context: Context,
    private val message: ChatMessage,
    private val token: String?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                presenter.downloadDocument(context, message, token)
            }

            else -> {
                presenter.downloadDocument(context, message, token)
            }
        }
    }
}
