/*
 * Submit handler for the new-password screen. It reads the password from shared Compose state and
 * starts the password change in the fragment's view model scope. On a rooted device it only posts
 * an error message instead.
 */
package forgotpassword

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.auth.setNewPasswordJob
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordNewPasswordFragment
import kotlinx.coroutines.launch
import app.util.AppUtils

class ForgotPasswordSubmitAction(
    private val password: MutableState<String?>,
    private val fragment: ForgotPasswordNewPasswordFragment
) : () -> Unit {
    override fun invoke() {
        // With no password entered, the click does nothing.
        val newPassword = password.value ?: return
        val viewModel = fragment.viewModel
        // Refuse to change the password on a rooted device
        if (AppUtils.isRooted()) {
            viewModel.errorMessage.setValue("Desculpe, por motivos de seguran\u00e7a seu aparelho encontra-se com ROOTKIT e n\u00e3o podemos prosseguir!")
        } else {
            viewModel.viewModelScope.launch { viewModel.setNewPasswordJob(newPassword) }
        }
    }
}
