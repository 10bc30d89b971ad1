/*
 * Joins the four digit states into one code string. Unless the device is reported rooted, it
 * launches sendCodeJob in the view model's scope; a rooted device only gets an error message set.
 */
package forgotpassword

import androidx.lifecycle.viewModelScope
import app.auth.sendCodeJob
import androidx.compose.runtime.MutableState
import app.util.AppUtils
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCodeFragment
import kotlinx.coroutines.launch

class SubmitCodeLambda(
    private val fragment: ForgotPasswordCodeFragment,
    private val codeDigit1: MutableState<String?>,
    private val codeDigit2: MutableState<String?>,
    private val codeDigit3: MutableState<String?>,
    private val codeDigit4: MutableState<String?>
): () -> Unit {
    override fun invoke() {
        // Each part goes through toString, so a null digit adds the text null: digits 1, 2, null,
        // 4 give 12null4.
        val code = codeDigit1.value.toString() + codeDigit2.value.toString() +
                codeDigit3.value.toString() + codeDigit4.value.toString()

        if (AppUtils.isRooted()) {
            fragment.viewModel.errorMessage.value =
                "Desculpe, por motivos de segurança seu aparelho encontra-se " +
                        "com ROOTKIT e não podemos prosseguir!"
        } else {
            fragment.viewModel.viewModelScope.launch { fragment.viewModel.sendCodeJob(code) }
        }
    }
}
