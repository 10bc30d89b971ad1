/*
 * Wraps the fragment's ScreenContent composable as a plain function of composer and flags. Invoke
 * ignores its own flag argument and passes the stored changed value with bit 0 set.
 */
package forgotpassword

import androidx.compose.runtime.Composer as ComposeState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCpfFragment

class ForgotPasswordCpfComposeLambda(
    private val fragment: ForgotPasswordCpfFragment,
    private val changed: Int
): (ComposeState, Int) -> Unit {
    override fun invoke(p1: ComposeState, p2: Int) {
        composableLambdaInstance(0x43504601, true, @Composable { fragment.ScreenContent() }).invoke(p1, changed or 1)
    }
}
