package forgotpassword

import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCpfFragment

class SubmitCpfLambda(
    private val fragment: ForgotPasswordCpfFragment
): () -> Unit {
    override fun invoke() {
        // Throws if cpfField is null. A first send: its success moves on to the code (hasPhone).
        fragment.viewModel.submitCpf(fragment.cpfField.value!!, hasPhone = true, hasEmail = false)
    }
}
