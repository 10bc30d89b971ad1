/*
 * Change handler for the third code digit. It stores the value, then focuses the second requester
 * when it becomes null and the fourth when a value is entered.
 */
package forgotpassword

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester as KeyboardController

class SetValueAndInvokeOrElseLambda(
    private val codeDigit3: MutableState<String?>,
    private val secondFocusRequester: KeyboardController,
    private val fourthFocusRequester: KeyboardController
): (String?) -> Unit {
    override fun invoke(p1: String?) {
        val v = p1
        codeDigit3.value = v
        (if (v == null) secondFocusRequester else fourthFocusRequester).requestFocus()
    }
}
