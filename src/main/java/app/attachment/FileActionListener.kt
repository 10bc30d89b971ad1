/*
 * Handles a tap on the first cell of a FileAdapter and chooses its action by kind. Kinds 0 and 1
 * open the system share chooser with the first location of the adapter's attachment as plain text.
 * Any other kind, such as 2, 3 or 4 sent by FileAdapter, hands the attachment to the adapter's add
 * listener.
 */
package app.attachment

import android.content.Intent
import android.view.View

class FileActionListener(
    private val adapter: FileAdapter,
    private val kind: Int
) : View.OnClickListener {

    /**
     * kind is fixed when FileAdapter binds the cell, so the action follows the attachment status
     * at bind time.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // SEND ATTACHMENT
                Intent().apply {
                    action = Intent.ACTION_SEND
                    // location!![0] throws when the attachment has no location list or the list is
                    // empty. FileAdapter uses kinds 0 and 1 only when shareable is true.
                    putExtra(
                        Intent.EXTRA_TEXT,
                        adapter.attachment.locations!![0].location
                    )
                    type = "text/plain"
                }
                    .let {
                        // A null title lets the chooser show its default heading.
                        Intent.createChooser(it, null)
                            .run { adapter.activity.startActivity(this) }
                    }
            }
            1 -> {
                // SEND ATTACHMENT
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        adapter.attachment.locations!![0].location
                    )
                    type = "text/plain"
                }
                    .let {
                        Intent.createChooser(it, null)
                            .run { adapter.activity.startActivity(this) }
                    }
            }
            else -> {
                // ADD ATTACHMENT
                adapter.addListener.dispatch(adapter.attachment)
            }
        }
    }
}
