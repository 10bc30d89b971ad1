package forgotpassword

import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCodeFragment

class ResendCodeLambda(
    private val fragment: ForgotPasswordCodeFragment
): () -> Unit {
    override fun invoke() {
        // Resends to the stored CPF. This throws if cpf is null.
        fragment.viewModel.submitCpf(fragment.viewModel.cpf!!, isNew = false, fromCode = true)
    }
}
