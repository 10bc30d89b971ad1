/*
 * Wraps the fragment's NewPasswordContent in a tracked composable lambda under a fixed key. It
 * then runs that lambda with the current composer, passing the stored changed flags with their
 * lowest bit set.
 */
package forgotpassword

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordNewPasswordFragment

class NewPasswordScreenLambda(
    val fragment: ForgotPasswordNewPasswordFragment,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composableLambdaInstance(0x4e505701, true, @Composable { ForgotPasswordNewPasswordFragment.NewPasswordContent(fragment) }).invoke(composer, changedFlags or 1)
    }
}
