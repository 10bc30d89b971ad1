/*
 * Provides Compose input fields for a billing form: a one-character code box, a CPF entry field
 * drawn through CpfFormatter, and a password field checked against a pattern. Each field keeps its
 * own text in remembered state and reports changes to the caller through callbacks rather than
 * taking its text from the caller. The CPF and password fields wrap their text field in
 * ContentBox, which paints a rounded surface behind it. They also show an error line below
 * whenever their error state is non-null.
 */
@file:JvmName("BillingFormFields")

package app.billing.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui3.CpfFormatter
import com.eltevik.app.cobranca.R

@Composable
fun DigitCodeField(
    codeCallback: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Held inside the composable, so the caller sees the value only through codeCallback, and the
    // text starts over if this field leaves composition.
    var codeState by remember { mutableStateOf("") }
    OutlinedTextField(
        value = codeState,
        onValueChange = { input ->
            // accepts a single digit at most
            if (input.length <= 1) {
                // Longer input is dropped whole: with "7" shown, typing another key gives "78",
                // which is ignored, so the field stays "7". Pasting several characters is ignored
                // the same way.
                codeState = input
                if (input.isNotEmpty()) {

                    codeCallback(codeState)

                } else {
                    // Clearing the box reports null rather than an empty string, so the caller can
                    // treat the slot as unfilled.
                    codeCallback(null)
                }
            }
        },
        modifier = modifier
            .width(40.dp)
            .height(50.dp),
        textStyle = TextStyle(fontSize = 15.sp),
        placeholder = { Text(text = "0") },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next,
        ),
        keyboardActions = KeyboardActions.Default,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = colorResource(R.color.colorPrimary),
            focusedLabelColor = colorResource(R.color.colorPrimary),
            cursorColor = colorResource(R.color.colorPrimary),
        ),
    )
}

@Composable
fun CpfField(
    validCpfCallback: (String?) -> Unit,
    value: String? = null,
    imeAction: ImeAction = ImeAction.Next,
    keyboardOptions: KeyboardActions = KeyboardActions.Default,
){
    // Seeded from value only on first composition, so later changes to value do not replace the
    // typed text.
    val state = remember {
        mutableStateOf(value ?: "")
    }
    val error = remember {
        mutableStateOf<String?>(null)
    }

    // a prefilled CPF is reported as valid right away
    if (!value.isNullOrBlank()){
        // This block runs on every composition while value is non-blank and reports the current
        // text, not value, so the callback fires again on each recomposition.
        error.value = null
        validCpfCallback(state.value)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ContentBox {
            // The state holds the raw typed text, and CpfFormatter as a visual transformation only
            // changes how it is drawn. The callback therefore receives the unformatted string on
            // each edit, with no check of its content in this function.
            OutlinedTextField(
                value = state.value,
                onValueChange = {
                    error.value = null
                    state.value = it
                    validCpfCallback(state.value)
                },
                label = {
                    Text(
                        text = stringResource(R.string.insert_cpf)
                    )
                },
                placeholder = {
                    Text(
                        text = "000.000.000-00"
                    )
                },
                isError = error.value != null,
                visualTransformation = CpfFormatter(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = imeAction,
                ),
                keyboardActions = keyboardOptions,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = MaterialTheme.colors.primary,
                    focusedLabelColor = MaterialTheme.colors.primary,
                    cursorColor = MaterialTheme.colors.primary,
                    textColor = MaterialTheme.colors.onSurface,
                ),
            )
        }
        // Shown only while error.value is non-null, matching isError on the field above.
        error.value?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 3.dp, top = 1.dp),
                style = TextStyle(
                    color = MaterialTheme.colors.error,
                    fontSize = 10.sp
                ),
            )
        }
    }
}

@Composable
fun ContentBox(
    content: @Composable () -> Unit
){
    // The outer box takes its size from content, and matchParentSize lets the background box copy
    // that size without affecting measurement. RoundedCornerShape(4) is the percent overload, so
    // each corner radius is 4% of the shorter side.
    Box(
        contentAlignment = Alignment.TopStart
    ){
        // rounded background drawn behind the content, below the floating label
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(top = 8.dp)
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(4)
                )
        )
        // Drawn after the background box, so it sits on top of it.
        content()
    }
}

@Composable
fun PasswordField(
    modifier: Modifier = Modifier,
    onPasswordChange: ((String?) -> Unit)? = null,
    onValidity: ((
        password: String,
        valid: Boolean,
        wasTyped: Boolean,
        showPassword: Boolean
    ) -> Unit)? = null,
    keyboardOptions: KeyboardActions = KeyboardActions.Default,
    label: String = stringResource(R.string.password),
){
    // Always starts empty, since no initial password can be passed in.
    val password = remember {
        mutableStateOf("")
    }

    val error = remember {
        mutableStateOf<String?>(null)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ContentBox {
            OutlinedTextField(
                value = password.value,
                onValueChange = {
                    password.value = it
                    if (it.length > 0){

                        // Requires at least one lowercase letter, one uppercase letter, one digit
                        // and one of @$!%*#?&, allows only those characters, and needs a length of
                        // 6 or more. The pattern is rebuilt on each non-empty change.
                        val regExp = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@\$!%*#?&])[A-Za-z\\d@\$!%*#?&]{6,}\$")
                        // The raw text is reported before validation, so onPasswordChange receives
                        // invalid passwords too.
                        onPasswordChange?.invoke(password.value)
                        // Set to the error first and cleared only on a match, so every non-empty
                        // change ends in a definite error state.
                        error.value = "Invalid"
                        // The anchors make contains act as a full match: "Abc1@x" passes, "abc1@x"
                        // fails for lack of an uppercase letter, and "Abc 1@x" fails because a
                        // space is not allowed.
                        if (password.value.contains(regExp)){
                            error.value = null
                            // On a match, valid, wasTyped and showPassword are all true.
                            onValidity?.invoke(
                                password.value,
                                true,
                                true,
                                true
                            )

                        } else {

                            // On a mismatch, wasTyped stays true while valid and showPassword are
                            // false.
                            onValidity?.invoke(
                                password.value,
                                false,
                                true,
                                false,
                            )
                        }
                    } else {
                        // Emptying the field reports null and skips onValidity, and error keeps
                        // whatever value it had before.
                        onPasswordChange?.invoke(null)
                    }

                },
                modifier = modifier,
                label = {
                    Text(
                        text = label
                    )
                },
                placeholder = {
                    Text(
                        text = "******"
                    )
                },
                isError = error.value != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = keyboardOptions,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = MaterialTheme.colors.primary,
                    focusedLabelColor = MaterialTheme.colors.primary,
                    cursorColor = MaterialTheme.colors.primary,
                    textColor = MaterialTheme.colors.onSurface,
                ),
            )
        }
        // The message is the literal "Invalid" set above, shown in small error-colored text under
        // the field.
        error.value?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 3.dp, top = 1.dp),
                style = TextStyle(
                    color = MaterialTheme.colors.error,
                    fontSize = 10.sp
                ),
            )
        }
    }
}
