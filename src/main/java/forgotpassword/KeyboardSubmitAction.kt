package forgotpassword

import androidx.compose.foundation.text.KeyboardActionScope

class KeyboardSubmitAction(
    private val onDone: androidx.compose.ui.focus.FocusRequester
) : (KeyboardActionScope) -> Unit {
    /**
     * Same as KeyboardDoneAction: the scope is unused and onDone.requestFocus() is called.
     */
    override fun invoke(scope: KeyboardActionScope) { onDone.requestFocus() }
}
