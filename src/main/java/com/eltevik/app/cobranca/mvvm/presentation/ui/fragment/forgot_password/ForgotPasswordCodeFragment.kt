/*
 * Shows the recovery-code step of the forgot-password flow as a Compose screen hosted in a
 * fragment. onCreateView first subscribes ForgotPasswordCodeObserver instances to the shared
 * ForgotPasswordViewModel's isLoading, errorMessage, hasEmail and email LiveData. It then sets
 * ScreenContent as the view's content. ScreenContent holds one nullable state per code field, and
 * the four DigitCodeField callbacks fill those states. The holders are handed to SubmitCodeLambda
 * for the submit button, while the resend link runs ResendCodeLambda.
 */
package com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import app.billing.ui.DigitCodeField
import components.SubmitButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import theme.ThemeWrapper
import typography.nunitoFamily
import app.auth.ForgotPasswordViewModel
import forgotpassword.ForgotPasswordCodeObserver
import forgotpassword.ResendCodeLambda
import forgotpassword.SubmitCodeLambda

class ForgotPasswordCodeFragment: LocationFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so every fragment in that activity
     * asking for ForgotPasswordViewModel gets the same instance, including the CPF screen; it is
     * resolved lazily on first access.
     */
    val viewModel: ForgotPasswordViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val composeView = ComposeView(requireContext())

        // viewLifecycleOwner already exists when onCreateView runs, and these observers are
        // removed when this view is destroyed, so a recreated view does not pile up duplicate
        // subscriptions. Each observer receives the fragment plus a distinct number, 0 to 3, one
        // per LiveData.
        viewModel.isLoading.observe(viewLifecycleOwner, ForgotPasswordCodeObserver(this, 0))
        viewModel.errorMessage.observe(viewLifecycleOwner, ForgotPasswordCodeObserver(this, 1))
        // A resent code is announced; a confirmed code (its token) moves on to the new-password screen.
        viewModel.hasEmail.observe(viewLifecycleOwner, ForgotPasswordCodeObserver(this, 2))
        viewModel.email.observe(viewLifecycleOwner, ForgotPasswordCodeObserver(this, 3))

        // The view model observers are registered before this, so events arriving while the
        // content is being set up still reach the fragment.
        composeView.setContent {
            ThemeWrapper(false) { ScreenContent() }
        }
        return composeView
    }

    @Composable
    fun ScreenContent() {
        // null means the field is empty. These are kept with remember, not rememberSaveable, so
        // typed digits are lost whenever the composition is recreated, for example when the view
        // is rebuilt on rotation.
        val code1 = remember { mutableStateOf<String?>(null) }
        val code2 = remember { mutableStateOf<String?>(null) }
        val code3 = remember { mutableStateOf<String?>(null) }
        val code4 = remember { mutableStateOf<String?>(null) }

        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(horizontal = 75.dp, vertical = 40.dp)
                .fillMaxSize()
        ) {
            Text(
                text = stringResource(R.string.confirmation_code),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = nunitoFamily
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = stringResource(id = R.string.put_sent_code),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = nunitoFamily
            )
            // Where the code was sent, read once per composition. Later changes to it are not
            // observed here.
            Text(
                text = viewModel.recoveryContact.value.toString(),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = nunitoFamily
            )

            Spacer(modifier = Modifier.height(25.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // createRefs is remembered so the four requesters stay the same objects across
                // recompositions, matching the ones already attached through
                // Modifier.focusRequester.
                val (focusRequester1, focusRequester2, focusRequester3, focusRequester4) =
                    remember { FocusRequester.createRefs() }
                val focusManager = LocalFocusManager.current

                // Each digit moves focus forward when filled and back when cleared
                DigitCodeField(
                    codeCallback = { value ->
                        code1.value = value
                        if (value != null) focusRequester2.requestFocus()
                    },
                    modifier = Modifier.focusRequester(focusRequester1)
                )

                DigitCodeField(
                    codeCallback = { value ->
                        code2.value = value
                        if (value != null) focusRequester3.requestFocus() else focusRequester1.requestFocus()
                    },
                    modifier = Modifier.focusRequester(focusRequester2)
                )

                // Example: with the first three fields filled and the fourth empty, clearing the
                // third sets code3 to null and sends focus back to the second field, and submit
                // stops being clickable.
                DigitCodeField(
                    codeCallback = { value ->
                        code3.value = value
                        if (value != null) focusRequester4.requestFocus() else focusRequester2.requestFocus()
                    },
                    modifier = Modifier.focusRequester(focusRequester3)
                )

                // The last field has nothing after it, so filling it clears focus instead of
                // moving on; the first field has nothing before it, so clearing it leaves focus
                // where it is.
                DigitCodeField(
                    codeCallback = { value ->
                        code4.value = value
                        if (value != null) focusManager.clearFocus() else focusRequester3.requestFocus()
                    },
                    modifier = Modifier.focusRequester(focusRequester4)
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // ResendCodeLambda receives only the fragment, not the digit states, so resending does
            // not depend on what has been typed.
            Text(
                text = stringResource(R.string.resend_code),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = ResendCodeLambda(this@ForgotPasswordCodeFragment)),
                color = MaterialTheme.colors.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = nunitoFamily
            )

            Spacer(modifier = Modifier.height(30.dp))

            // SubmitCodeLambda gets the MutableState holders rather than their values, so it sees
            // the digits as they are when clicked. isClickable reads all four values during
            // composition, so any digit change recomposes and re-evaluates it: digits 1, 2, empty,
            // 4 give false. isEnabled stays true throughout.
            SubmitButton(
                onClick = SubmitCodeLambda(this@ForgotPasswordCodeFragment, code1, code2, code3, code4),
                text = stringResource(R.string.password_restore),
                isEnabled = true,
                isClickable =
                code1.value != null &&
                        code2.value != null &&
                        code3.value != null &&
                        code4.value != null,
            )
        }
    }
}
