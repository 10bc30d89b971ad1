package signin

import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity
import r1.f_2
import z0.e0_2

class SignInClickAction(
    private val focusState: f_2,
    private val activity: SignInActivity,
) : (e0_2) -> Unit {

    override fun invoke(scope: e0_2) {
        focusState.b(false)
        val cpf = activity.cpfField.value
        val password = activity.passwordField.value
        // isReady is true whenever both fields are non-null, even if they hold empty strings.
        activity.viewModel.isReady.j(cpf != null && password != null)
    }
}
