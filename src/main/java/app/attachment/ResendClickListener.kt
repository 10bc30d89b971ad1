/*
 * Opens the adapter's resend screen for the cell position it was created with.
 */
package app.attachment

import android.view.View

class ResendClickListener(
    private val adapter: FileAdapter,
    private val position: Int,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View)
        = adapter.openResendScreen(position)
}
