package signin

import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity
import androidx.compose.runtime.Composer

class SignInScreenUpdater(
    private val activity: SignInActivity,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(state: Composer, flags: Int) {
        // Reuses the changedFlags from construction with bit 1 set and ignores the flags argument.
        activity.SignInScreen(state, changedFlags or 1)
    }
}
