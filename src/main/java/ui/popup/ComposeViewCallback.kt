/*
 * Single-method listener contract; implementers get the view and two integer dimensions.
 */
package ui.popup

import android.view.View

/** Told when a compose view is ready, with its width and height. */
interface ComposeViewCallback {
    fun onComposeViewReady(composeView: View, width: Int, height: Int)
}
