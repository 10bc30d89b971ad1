/*
 * Runs on the keyboard action: it clears focus without forcing it, then sets isReady to true only
 * when both fields are non-null, so empty text still counts as ready.
 */
package signin

import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity
import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.text.KeyboardActionScope

class SignInClickAction(
    private val focusState: FocusManager,
    private val activity: SignInActivity,
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        focusState.clearFocus(false)
        val cpf = activity.cpfField.value
        val password = activity.passwordField.value
        activity.viewModel.isReady.setValue(cpf != null && password != null)
    }
}
