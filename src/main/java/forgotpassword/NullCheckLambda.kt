/*
 * Change handler for the fourth code digit. It stores the value; null sends focus back to the
 * third requester, and any other value clears focus without forcing it.
 */
package forgotpassword

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager as ButtonState
import androidx.compose.ui.focus.FocusRequester as KeyboardController

class NullCheckLambda(
    private val codeDigit4: MutableState<String?>,
    private val thirdFocusRequester: KeyboardController,
    private val button: ButtonState
): (String?) -> Unit {
    override fun invoke(p1: String?) {
        val v = p1
        codeDigit4.value = v
        if (v == null) {
            thirdFocusRequester.requestFocus()
        } else {
            button.clearFocus(false)
        }
    }
}
