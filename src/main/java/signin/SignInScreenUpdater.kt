package signin

import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity
import d1.h_2

class SignInScreenUpdater(
    private val activity: SignInActivity,
    private val changedFlags: Int,
) : (h_2, Int) -> Unit {

    override fun invoke(state: h_2, flags: Int) {
        // Reuses the changedFlags from construction with bit 1 set and ignores the flags argument.
        activity.SignInScreen(state, changedFlags or 1)
    }
}
