/*
 * Text-change callback for the password field that stores the new text and then recomputes whether
 * it equals the confirmation value.
 */
package forgotpassword

import androidx.compose.runtime.MutableState

class PasswordMatchWatcher(
    private val password: MutableState<String?>,
    private val passwordsMatch: MutableState<Boolean>,
    private val confirmPassword: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(updatedText: String) {
        password.value = updatedText
        // Two nulls compare equal, so they count as a match.
        passwordsMatch.value = password.value == confirmPassword.value
    }
}
