/*
 * Copies each password text change, null included, into the sign-in activity's passwordField
 * unchanged.
 */
package signin

import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity

class PasswordInputListener(
    private val activity: SignInActivity,
) : (String?) -> Unit {

    override fun invoke(value: String?) {
        activity.passwordField.value = value
    }
}
