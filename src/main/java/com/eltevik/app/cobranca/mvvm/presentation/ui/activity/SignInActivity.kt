/*
 * Builds the sign-in screen with Compose. onCreate wires four LiveData streams of SignInViewModel
 * to SignInCallback instances, told apart by an integer code, and then sets the themed content.
 * SignInScreen draws the form and exposes the CPF and password values as public MutableState
 * fields. The listener and action objects it uses are each given the activity itself rather than a
 * lambda. The CPF starts from the document saved in session prefs, masked, and the enter button is
 * clickable only when both fields are non-null.
 */
package com.eltevik.app.cobranca.mvvm.presentation.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import components.SubmitButton as ActionButton
import app.billing.ui.CpfField as CpfFieldRequired
import app.billing.ui.PasswordField
import typography.nunitoFamily as NunitoFonts
import org.koin.androidx.viewmodel.ext.android.viewModel
import signin.CpfInputListener
import signin.ImeDoneAction
import signin.LocationRequestAction
import signin.OpenForgotPasswordAction
import signin.OpenSignupAction
import signin.PasswordInputListener
import signin.SignInCallback
import signin.SignInClickAction
import theme.ThemeWrapper as SignInTheme
import app.util.MaskUtils
import app.util.SessionPrefs
import app.auth.SignInViewModel

class SignInActivity : BaseActivity() {

    /**
     * The view model is resolved lazily through Koin on first access, which happens in onCreate
     * when the observers are registered.
     */
    val viewModel: SignInViewModel by viewModel()

    /**
     * These fields are assigned only when SignInScreen composes, so reading them before the first
     * composition throws UninitializedPropertyAccessException. A null value keeps the enter button
     * from being clickable.
     */
    lateinit var cpfField: MutableState<String?>
    lateinit var passwordField: MutableState<String?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // The observers are bound to this activity's lifecycle. The second argument pairs each
        // callback with its stream: 1 for isLoading, 2 for isReady, 3 for user and 4 for
        // errorMessage.
        viewModel.isLoading.observe(this, SignInCallback(this, 1))
        viewModel.isReady.observe(this, SignInCallback(this, 2))
        viewModel.user.observe(this, SignInCallback(this, 3))
        viewModel.errorMessage.observe(this, SignInCallback(this, 4))

        setContent {
            SignInTheme(false) {
                SignInScreen()
            }
        }
    }

    @Composable
    fun SignInScreen() {
        // The requester is remembered across recompositions. The CPF field's IME action moves
        // focus with it, and the password field registers it through its modifier.
        val focusRequester = remember { FocusRequester() }
        val focusState = LocalFocusManager.current

        val x = SessionPrefs.getLoginDocument(this@SignInActivity)?.let {
            MaskUtils.maskCpf(it)
        }

        // remember returns the same state object on later recompositions. The masked prefs value
        // is therefore used only once, and it never overwrites what the user typed later.
        cpfField = remember { mutableStateOf(x) }

        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background, RectangleShape)
                .padding(75.dp, 30.dp)
                .fillMaxSize()
        ) {

            Spacer(modifier = Modifier.height(15.dp))

            Image(
                painter = painterResource(id = R.drawable.eltevik_logo),
                contentDescription = "Acme Logo",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(150.dp, 150.dp)
            )

            Spacer(modifier = Modifier.height(40.dp))

            CpfFieldRequired(
                validCpfCallback = CpfInputListener(this@SignInActivity),
                value = cpfField.value,
                keyboardOptions = KeyboardActions(onAny = ImeDoneAction(focusRequester))
            )

            Spacer(modifier = Modifier.height(20.dp))

            // This state starts null and is not passed to PasswordField as its value. It only
            // feeds the clickability check on the button.
            passwordField = remember { mutableStateOf(null) }

            PasswordField(
                modifier = Modifier.focusRequester(focusRequester),
                onPasswordChange = PasswordInputListener(this@SignInActivity),
                keyboardOptions = KeyboardActions(
                    onAny = SignInClickAction(
                        focusState,
                        this@SignInActivity
                    )
                )
            )

            Spacer(modifier = Modifier.height(40.dp))

            // A press goes through LocationRequestAction. isEnabled stays true while isClickable
            // follows the two fields. For example, a prefilled CPF with a null password leaves the
            // button inert.
            ActionButton(
                onClick = LocationRequestAction(this@SignInActivity),
                text = stringResource(id = R.string.enter), isEnabled = true,
                isClickable = cpfField.value != null && passwordField.value != null
            )

            Text(
                text = stringResource(id = R.string.forgot_my_password), Modifier
                    .padding(5.dp)
                    .clickable(
                        onClick = OpenForgotPasswordAction(this@SignInActivity)
                    )
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onBackground,
                fontFamily = NunitoFonts,
                fontSize = 14.sp,
                fontWeight = FontWeight.W900
            )

            Spacer(Modifier.height(50.dp))

            Text(
                text = stringResource(id = R.string.dont_have_account_yet),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onBackground,
                fontFamily = NunitoFonts,
                fontSize = 14.sp,
                fontWeight = FontWeight.W900
            )

            // Only this text is clickable; the line above it is a plain label.
            Text(
                text = stringResource(id = R.string.register),
                Modifier
                    .clickable(
                        onClick = OpenSignupAction(this@SignInActivity)
                    )
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primary,
                fontFamily = NunitoFonts,
                fontSize = 14.sp,
                fontWeight = FontWeight.W900
            )
        }
    }
}
