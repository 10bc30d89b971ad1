package forgotpassword

import androidx.compose.foundation.text.KeyboardActionScope

class KeyboardDoneAction(
    private val onDone: r1.n_2
) : (KeyboardActionScope) -> Unit {
    /**
     * The scope is ignored; every Done action just calls onDone.a().
     */
    override fun invoke(scope: KeyboardActionScope) { onDone.a() }
}
