/*
 * Copies each CPF text change, null included, into the sign-in activity's cpfField.
 */
package signin

import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity

class CpfInputListener(
    private val activity: SignInActivity,
) : (String?) -> Unit {

    override fun invoke(value: String?) {
        activity.cpfField.value = value
    }
}
