/*
 * Provides a no-op ComposeViewCallback that ignores the ready notification.
 */
package ui.popup

import android.view.View

class EmptyComposeViewCallback : ComposeViewCallback {
    override fun onComposeViewReady(composeView: View, width: Int, height: Int) {}
}
