/*
 * Opens SignupAccountTypeActivity from the sign-in activity with an explicit intent that has no
 * extras or flags, and does not finish sign-in.
 */
package signin

import android.content.Intent
import com.eltevik.app.cobranca.activity.signup.SignupAccountTypeActivity
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity

class OpenSignupAction(
    private val activity: SignInActivity,
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(Intent(activity, SignupAccountTypeActivity::class.java))
    }
}
