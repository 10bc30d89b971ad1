/*
 * Keyboard action handler that moves focus to the held FocusRequester and ignores the action scope
 * it receives.
 */
package forgotpassword

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester as KeyboardController

class KeyboardDoneLambda(private val focusManager: KeyboardController): (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        focusManager.requestFocus()
    }
}
