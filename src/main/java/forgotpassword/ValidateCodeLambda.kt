/*
 * Change handler for the first code digit. It stores the value and requests focus on
 * fourthFocusRequester only when the value is non-null; null leaves focus where it is.
 */
package forgotpassword

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester as KeyboardController

class ValidateCodeLambda(
    private val codeDigit1: MutableState<String?>,
    private val fourthFocusRequester: KeyboardController
): (String?) -> Unit {
    override fun invoke(p1: String?) {
        val v = p1
        codeDigit1.value = v
        if (v != null) {
            fourthFocusRequester.requestFocus()
        }
    }
}
