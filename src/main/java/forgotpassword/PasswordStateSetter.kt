/*
 * Callback that copies a new password and its three validation results into the four shared
 * Compose states the screen reads. It does no checking itself; the caller supplies the flags.
 */
package forgotpassword

import androidx.compose.runtime.MutableState

class PasswordStateSetter(
    private val password: MutableState<String?>,
    private val lengthValid: MutableState<Boolean>,
    private val digitsValid: MutableState<Boolean>,
    private val symbolValid: MutableState<Boolean>
) : (String, Boolean, Boolean, Boolean) -> Unit {
    override fun invoke(
        newValue: String,
        isLength: Boolean,
        isNumber: Boolean,
        isSignal: Boolean
    ) {
        password.value = newValue
        lengthValid.value = isLength
        digitsValid.value = isNumber
        symbolValid.value = isSignal
    }
}
