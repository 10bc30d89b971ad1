/*
 * Click handler on the success screen that starts SignInActivity from the fragment's context, with
 * the given intent flags set.
 */
package forgotpassword

import android.content.Intent
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordSuccess

class NavigateToSignInAction(
    val success: ForgotPasswordSuccess
) : () -> Unit {
    override fun invoke() {
        success.startActivity(
            Intent(success.requireContext(), SignInActivity::class.java)
                .setFlags(67108864)
        )
    }
}
