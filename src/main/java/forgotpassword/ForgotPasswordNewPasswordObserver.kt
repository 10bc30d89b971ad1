/*
 * Observes the new-password screen's values. Type 0 toggles progress from a Boolean, type 1 alerts
 * a non-null error and clears it, and any other type treats any non-null String as success.
 */
package forgotpassword

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.util.AppUtils
import com.eltevik.app.cobranca.R.id as Id
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordNewPasswordFragment

// type: 0 = loading state, 1 = error message, otherwise = password changed
class ForgotPasswordNewPasswordObserver(
    private val fragment: ForgotPasswordNewPasswordFragment,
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
                    // The error is cleared after it is shown so the same error is not alerted
                    // again.
                    fragment.viewModel.clearError()
                }
            }
            else -> {
                // Unlike the CPF and code observers, this branch resets nothing, so every non-null
                // String delivered navigates to the success destination again.
                val result = value as String?
                if (result != null) {
                    NavigationHelper.findNavController(fragment)
                        .navigate(Id.action_forgotPasswordNewPasswordFragment_to_forgotPasswordSuccess, null, null)
                }
            }
        }
    }
}
