package forgotpassword

import androidx.compose.foundation.text.KeyboardActionScope

class KeyboardDoneAction(
    private val onDone: androidx.compose.ui.focus.FocusRequester
) : (KeyboardActionScope) -> Unit {
    /**
     * The scope is ignored; every Done action just calls onDone.requestFocus().
     */
    override fun invoke(scope: KeyboardActionScope) { onDone.requestFocus() }
}
