package forgotpassword

import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCodeFragment

class ResendCodeLambda(
    private val fragment: ForgotPasswordCodeFragment
): () -> Unit {
    override fun invoke() {
        // Resends to the stored CPF; its success announces the resent code (hasEmail). This throws
        // if cpf is null.
        fragment.viewModel.submitCpf(fragment.viewModel.cpf!!, hasPhone = false, hasEmail = true)
    }
}
