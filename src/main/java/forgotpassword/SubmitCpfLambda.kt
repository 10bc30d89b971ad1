package forgotpassword

import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCpfFragment

class SubmitCpfLambda(
    private val fragment: ForgotPasswordCpfFragment
): () -> Unit {
    override fun invoke() {
        // Throws if cpfField is null. The CPF is sent with isNew true and fromCode false.
        fragment.viewModel.submitCpf(fragment.cpfField.value!!, isNew = true, fromCode = false)
    }
}
