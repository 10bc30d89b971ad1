package forgotpassword

import app.ui.KeyboardActionScope
import app.ui.KeyboardController

class KeyboardDoneLambda(private val focusManager: KeyboardController): (KeyboardActionScope) -> Unit {
    /**
     * The keyboard action only hides the keyboard. Nothing is submitted here.
     */
    override fun invoke(p1: KeyboardActionScope) {
        focusManager.hide()
    }
}
