/*
 * Opens ForgotPasswordActivity from the sign-in activity with an explicit intent that has no
 * extras or flags, and does not finish the sign-in screen.
 */
package signin

import android.content.Intent
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.ForgotPasswordActivity
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity

class OpenForgotPasswordAction(
    private val activity: SignInActivity,
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(Intent(activity, ForgotPasswordActivity::class.java))
    }
}
