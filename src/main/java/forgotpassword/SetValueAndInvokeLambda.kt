/*
 * Change handler for the second code digit. It stores the value, then moves focus back to the
 * first requester when it is null and forward to the third otherwise.
 */
package forgotpassword

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester as KeyboardController

class SetValueAndInvokeLambda(
    private val codeDigit2: MutableState<String?>,
    private val firstFocusRequester: KeyboardController,
    private val thirdFocusRequester: KeyboardController
): (String?) -> Unit {
    override fun invoke(p1: String?) {
        val v = p1
        codeDigit2.value = v
        (if (v == null) firstFocusRequester else thirdFocusRequester).requestFocus()
    }
}
