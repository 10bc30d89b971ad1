/*
 * Wraps ForgotPasswordSuccess.SuccessContent for the given fragment in a tracked composable lambda
 * under a fixed key. It invokes that lambda with the supplied composer and the stored changed
 * flags with the lowest bit set.
 */
package forgotpassword

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordSuccess

class SuccessScreenLambda(
    val success: ForgotPasswordSuccess,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composableLambdaInstance(0x53554301, true, @Composable { ForgotPasswordSuccess.SuccessContent(fragment = success) })
            .invoke(composer, changedFlags or 1)
    }
}
