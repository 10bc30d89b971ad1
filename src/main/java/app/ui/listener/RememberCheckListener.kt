/*
 * One instance is made per box, each told its kind; both instances share the same two boxes.
 */
package app.ui.listener

import android.view.View
import android.widget.CheckBox

/**
 * Makes the "yes" and "no" boxes of the remember question act as one choice: kind 0 is the yes
 * box, any other kind the no box; the tapped box ends checked and the other unchecked.
 */
class RememberCheckListener(
    private val rememberYes: CheckBox,
    private val rememberNo: CheckBox,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both boxes are set on every tap, so tapping the already checked box leaves it checked.
        rememberYes.isChecked = kind == 0
        rememberNo.isChecked = kind != 0
    }
}
