package signin

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.foundation.text.KeyboardActionScope

class ImeDoneAction(
    private val controller: FocusRequester,
) : (KeyboardActionScope) -> Unit {

    /**
     * The done action forwards to controller.requestFocus() and ignores the scope argument.
     */
    override fun invoke(scope: KeyboardActionScope) {
        controller.requestFocus()
    }
}
