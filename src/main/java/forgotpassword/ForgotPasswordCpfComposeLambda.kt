package forgotpassword

import androidx.compose.runtime.Composer as ComposeState
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCpfFragment

class ForgotPasswordCpfComposeLambda(
    private val fragment: ForgotPasswordCpfFragment,
    private val changed: Int
): (ComposeState, Int) -> Unit {
    override fun invoke(p1: ComposeState, p2: Int) {
        // p2 is ignored. The captured changed value is passed with its lowest bit set, e.g. 4 → 5.
        fragment.ScreenContent(p1, changed or 1)
    }
}
