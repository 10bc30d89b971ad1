/*
 * One static helper, callable from Java as WindowFlags.applyBackgroundColor, that paints a
 * window's background with a solid ColorDrawable.
 */
package app.ui.listener

import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * The custom alert dialogs draw their own card, so the window behind it is painted with the given
 * color (0, transparent, at every call).
 */
object WindowFlags {

    @JvmStatic
    fun applyBackgroundColor(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
}
