/*
 * Shows the first forgot-password step, where the user enters a CPF, as a Compose screen inside a
 * fragment. onCreateView subscribes ForgotPasswordCpfObserver instances to the shared
 * ForgotPasswordViewModel's isLoading, errorMessage and hasPhone LiveData. It then composes
 * ScreenContent. ScreenContent stores whatever CpfField reports in the fragment-level cpfField
 * state and makes the submit button clickable once that is non-null. The button runs
 * SubmitCpfLambda with this fragment.
 */
package com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import app.billing.ui.CpfField
import components.SubmitButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import theme.ThemeWrapper
import typography.nunitoFamily
import app.auth.ForgotPasswordViewModel
import forgotpassword.ForgotPasswordCpfObserver
import forgotpassword.SubmitCpfLambda

class ForgotPasswordCpfFragment: LocationFragment() {

    /**
     * Assigned only when ScreenContent first composes, so reading it earlier throws
     * UninitializedPropertyAccessException. remember returns the same holder on each
     * recomposition, so the reference stays stable while the screen is shown; null means no CPF
     * has been reported yet.
     */
    lateinit var cpfField: MutableState<String?>

    /**
     * Scoped to the host activity by Koin, so this is the same instance the code-entry fragment
     * uses.
     */
    val viewModel: ForgotPasswordViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val composeView = ComposeView(requireContext())

        // These observers follow this view's lifecycle and are dropped when it is destroyed. Each
        // gets the fragment and a distinct number, 0 to 2, one per LiveData.
        viewModel.isLoading.observe(viewLifecycleOwner, ForgotPasswordCpfObserver(this, 0))
        viewModel.errorMessage.observe(viewLifecycleOwner, ForgotPasswordCpfObserver(this, 1))
        // Once the code is sent for the CPF, the user moves on to code entry.
        viewModel.hasPhone.observe(viewLifecycleOwner, ForgotPasswordCpfObserver(this, 2))

        composeView.setContent {
            ThemeWrapper(false) { ScreenContent() }
        }
        return composeView
    }

    @Composable
    fun ScreenContent() {

        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current

        cpfField = remember { mutableStateOf(null) }

        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(horizontal = 75.dp, vertical = 40.dp)
                .fillMaxSize()
        ) {
            Text(
                text = stringResource(R.string.put_your_cpf),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = nunitoFamily
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Whatever CpfField passes to validCpfCallback, null included, becomes cpfField's
            // value and so decides whether submit can be clicked. Any keyboard action only clears
            // focus.
            CpfField(
                validCpfCallback = { cpfField.value = it },
                keyboardOptions = KeyboardActions(onAny = { focusManager.clearFocus() })
            )

            Spacer(modifier = Modifier.height(10.dp))

            // SubmitCpfLambda is given just the fragment. isClickable is recomputed whenever a
            // cpfField change triggers recomposition, while isEnabled is fixed at true.
            SubmitButton(
                onClick = SubmitCpfLambda(this@ForgotPasswordCpfFragment),
                text = stringResource(R.string.password_restore),
                isEnabled = true,
                isClickable = cpfField.value != null
            )
        }
    }
}
