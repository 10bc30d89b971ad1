package forgotpassword

import androidx.compose.runtime.Composer
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordSuccess

class SuccessScreenLambda(
    val success: ForgotPasswordSuccess,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * Like NewPasswordScreenLambda: changed is ignored and the captured flags are passed with bit
     * 0 set.
     */
    override fun invoke(composer: Composer, changed: Int) =
        ForgotPasswordSuccess.SuccessContent(
            forgotPasswordSuccess = success,
            composer = composer,
            updateChangedFlags = changedFlags or 1
        )
}
