/*
 * Handles the CPF screen's values by type. Type 0 toggles the progress indicator, type 1 shows a
 * non-null error and then clears it, and any other type navigates to the code screen on true. A
 * non-Boolean or null value in branch 0 or the else branch throws at the cast.
 */
package forgotpassword

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.util.AppUtils
import com.eltevik.app.cobranca.R.id as Id
import com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password.ForgotPasswordCpfFragment

// type: 0 = loading state, 1 = error message, otherwise = code sent (hasPhone)
class ForgotPasswordCpfObserver(
    private val fragment: ForgotPasswordCpfFragment,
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
                    // The error is cleared after the alert so a message that is delivered again is
                    // not shown twice.
                    fragment.viewModel.clearError()
                }
            }
            else -> {
                if (value as Boolean) {
                    // Only a true value navigates; false, including the reset below, does nothing.
                    NavigationHelper.findNavController(fragment)
                        .navigate(Id.action_forgotPasswordCpfFragment_to_forgotPasswordCodeFragment, null, null)
                    // Resetting it to false makes the navigation run once per true value.
                    fragment.viewModel.hasPhone.value = false
                }
            }
        }
    }
}
