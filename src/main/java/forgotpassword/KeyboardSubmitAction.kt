package forgotpassword

import androidx.compose.foundation.text.KeyboardActionScope

class KeyboardSubmitAction(
    private val onDone: r1.n_2
) : (KeyboardActionScope) -> Unit {
    /**
     * Same as KeyboardDoneAction: the scope is unused and onDone.a() is called.
     */
    override fun invoke(scope: KeyboardActionScope) { onDone.a() }
}
