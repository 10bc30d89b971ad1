/*
 * Returns an EditText's grandparent. When that is null, requireNonNull throws a
 * NullPointerException carrying message.
 */
package app.forms

import android.view.ViewParent
import android.widget.EditText
import java.util.Objects

object ViewHelper {

    @JvmStatic
    fun getGrandParent(view: EditText, message: String): ViewParent {
        return view.parent.parent ?: Objects.requireNonNull(null, message)
    }
}
