/*
 * The field keeps its own text in remembered state, starting empty, so callers can neither preset
 * nor clear it. Each keystroke updates that state first, then reports to the optional callbacks.
 * The three flags are worked out again from the whole text on every change: "abc12" gives false,
 * false, true, and "Abc123" gives true, true, true. The checks are Unicode-aware, so "é" counts as
 * a lower-case letter.
 */
package app.billing.ui

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation

/**
 * A password field. Each change goes to onValueChange, and to onPasswordChange with the three
 * rules of a new password: at least 6 characters, lower and upper case letters, a digit.
 */
@Composable
fun TextField(
    placeholder: String = "******",
    modifier: Modifier = Modifier,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onPasswordChange: ((String, Boolean, Boolean, Boolean) -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
) {
    // remember keeps the text across recompositions; without it, each recomposition would reset
    // the field to empty.
    val text = remember { mutableStateOf("") }
    // The lambda writes each change back to text; if it did not, the field would keep showing the
    // old value, because OutlinedTextField only displays the value passed in.
    OutlinedTextField(
        value = text.value,
        onValueChange = {
            text.value = it
            onValueChange?.invoke(it)
            onPasswordChange?.invoke(
                it,
                it.length >= 6,
                it.any(Char::isLowerCase) && it.any(Char::isUpperCase),
                it.any(Char::isDigit)
            )
        },
        modifier = modifier,
        placeholder = { Text(text = placeholder) },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = keyboardActions,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = MaterialTheme.colors.primary,
            focusedLabelColor = MaterialTheme.colors.primary,
            cursorColor = MaterialTheme.colors.primary,
        ),
    )
}
