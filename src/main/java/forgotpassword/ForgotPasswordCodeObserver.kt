/*
 * Reacts to values from the forgot-password code screen. The type picks one of four branches for
 * each observer instance, so one class serves several observed fields. Each branch casts value to
 * the type it expects; a value of another type, or null where Boolean is cast, throws.
 */
package forgotpassword

import androidx.lifecycle.Observer
import app.util.AppUtils
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import com.eltevik.app.cobranca.R.id as Id
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCodeFragment

// type: 0 = loading state, 1 = error message, 2 = code resent (hasEmail), otherwise = code validated (email)
class ForgotPasswordCodeObserver(
    private val fragment: ForgotPasswordCodeFragment,
    private val type: Int
): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                if (value as Boolean) {
                    AppUtils.showProgress(fragment.requireActivity())
                } else {
                    AppUtils.dismissProgress(fragment.requireActivity())
                }
            }
            1 -> {
                val message = value as String?
                if (message != null) {
                    AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", message, "Ok")
                    // The error is cleared after the alert so the same message is not alerted
                    // again.
                    fragment.viewModel.clearError()
                }
            }
            2 -> {
                if (value as Boolean) {
                    AppUtils.showAlertWithButton(
                        fragment.requireActivity(),
                        "Código de confirmação!",
                        "Reenviamos o código de confirmação para " + fragment.viewModel.recoveryContact.value,
                        "Ok"
                    )
                    // Resetting hasEmail to false lets the resend alert appear once per true
                    // value.
                    fragment.viewModel.hasEmail.value = false
                }
            }
            else -> {
                val code = value as String?
                if (code != null) {
                    NavigationHelper.findNavController(fragment)
                        .navigate(Id.action_forgotPasswordCodeFragment_to_forgotPasswordNewPasswordFragment, null, null)
                    // Email is cleared after navigating; a null value reaching this branch is
                    // skipped, so no second navigation follows from it.
                    fragment.viewModel.email.value = null
                }
            }
        }
    }
}
