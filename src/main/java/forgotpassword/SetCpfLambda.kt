/*
 * Stores edited CPF text into fragment.cpfField, which SubmitCpfLambda later reads and requires to
 * be non-null.
 */
package forgotpassword

import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCpfFragment

class SetCpfLambda(
    private val fragment: ForgotPasswordCpfFragment
): (String?) -> Unit {
    override fun invoke(p1: String?) {
        fragment.cpfField.value = p1
    }
}
