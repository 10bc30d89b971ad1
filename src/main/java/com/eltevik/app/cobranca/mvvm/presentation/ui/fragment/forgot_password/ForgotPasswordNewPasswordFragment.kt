/*
 * Builds the password-reset step where the user types a new password twice, sees each rule checked
 * as they type, and submits. onCreateView subscribes three view-model LiveData streams to
 * ForgotPasswordNewPasswordObserver and hosts NewPasswordContent in a ComposeView.
 * NewPasswordContent keeps both inputs and four boolean flags in remembered state. The first
 * field's PasswordStateSetter feeds three rule flags and the second field's PasswordMatchWatcher
 * feeds the match flag. Those flags set the rule text colors and whether the update button is
 * enabled, and the button passes the first input and the fragment to ForgotPasswordSubmitAction.
 */
package com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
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
import app.cobranca.base.LocationFragment
import forgotpassword.ForgotPasswordNewPasswordObserver
import forgotpassword.ForgotPasswordSubmitAction
import forgotpassword.KeyboardDoneAction
import forgotpassword.KeyboardSubmitAction
import forgotpassword.PasswordMatchWatcher
import forgotpassword.PasswordStateSetter
import com.eltevik.app.cobranca.R
import app.billing.ui.TextField
import components.ButtonsLayer
import typography.nunitoFamily as NunitoFonts
import theme.ThemeWrapper as LayerAppContent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.auth.ForgotPasswordViewModel

class ForgotPasswordNewPasswordFragment : LocationFragment() {

	/**
	 * Resolved through Koin's sharedViewModel, so the instance belongs to the hosting activity
	 * rather than to this fragment and is the same one other fragments of that activity get.
	 */
	val viewModel: ForgotPasswordViewModel by sharedViewModel()


	/*
	* ------------------------------------------------------------------------------------------
	*/

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		val composeView = ComposeView(requireContext())
		val fragment = this

		// One observer class serves all three streams, told apart by the index passed in.
		// Observing on viewLifecycleOwner ties each subscription to this view, so a recreated view
		// does not pile up duplicate observers.
		viewModel.isLoading.observe(viewLifecycleOwner, ForgotPasswordNewPasswordObserver(fragment, 0))
		viewModel.errorMessage.observe(viewLifecycleOwner, ForgotPasswordNewPasswordObserver(fragment, 1))
		viewModel.resetHint.observe(viewLifecycleOwner, ForgotPasswordNewPasswordObserver(fragment, 2))

		// The content runs inside the theme wrapper, so the MaterialTheme colors read in
		// NewPasswordContent come from that theme.
		composeView.setContent {
			LayerAppContent(false) { NewPasswordContent(fragment = fragment) }
		}

		return composeView
	}


	/*
	* ------------------------------------------------------------------------------------------
	*/

	companion object {

		/**
		 * Lives in the companion and takes the fragment explicitly. All state below is remembered,
		 * so it survives recomposition but starts over when the composable leaves the composition.
		 */
		@Composable
		fun NewPasswordContent(fragment: ForgotPasswordNewPasswordFragment) = with(fragment) {

			// A single requester is shared by both fields: it is attached to the confirmation
			// field and handed to both keyboard actions.
			val focusRequester = remember { FocusRequester() }
			val focusManager = LocalFocusManager.current

			// All four flags start false, so on first display every rule line is drawn in the
			// error color and the update button stays disabled until the field callbacks set them.
			val hasMinimum1 = remember { mutableStateOf(false) }
			val hasMinimum2 = remember { mutableStateOf(false) }
			val hasMinimum3 = remember { mutableStateOf(false) }
			val hasPasswordMatch = remember { mutableStateOf(false) }

			// Primary marks a satisfied rule and error marks an unmet one.
			val colorGreen = MaterialTheme.colors.primary
			val colorRed = MaterialTheme.colors.error

			// -->> Body of View

			Column(
				modifier = Modifier
					.background(Color.DarkGray)
					.padding(horizontal = 75.dp, vertical = 40.dp)
					.fillMaxHeight(),
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.Start
			) {

				// -->> Title

				Text(
					modifier = Modifier.align(CenterHorizontally),
					text = stringResource(id = R.string.new_password),
					color = MaterialTheme.colors.onBackground,
					fontSize = 14.sp,
					fontWeight = FontWeight.SemiBold,
					fontFamily = NunitoFonts,
				)

				Spacer(modifier = Modifier.height(20.dp))

				// -->> Subtitle

				Text(
					modifier = Modifier.align(CenterHorizontally),
					text = stringResource(id = R.string.new_password_subtitle),
					color = MaterialTheme.colors.onBackground,
					fontSize = 12.sp,
					fontWeight = FontWeight.Normal,
					fontFamily = NunitoFonts,
				)

				Spacer(modifier = Modifier.height(10.dp))

				// -->> Warning

				Text(
					modifier = Modifier.align(CenterHorizontally),
					text = stringResource(id = R.string.new_password_warning),
					color = MaterialTheme.colors.onBackground,
					fontSize = 12.sp,
					fontWeight = FontWeight.Medium,
					fontFamily = NunitoFonts,
				)

				Spacer(modifier = Modifier.height(20.dp))

				// -->> Password Field 1

				val inputPassword1 = remember { mutableStateOf<String?>(null) }

				// The setter is remembered with its four state holders as keys, so one instance is
				// reused across recompositions. It receives the holders themselves rather than
				// their values, which lets it write the text and the three rule flags.
				TextField(
					keyboardActions = KeyboardActions(onAny = KeyboardDoneAction(focusRequester)),
					onPasswordChange = remember(inputPassword1, hasMinimum1, hasMinimum2, hasMinimum3) {
						PasswordStateSetter(
							password = inputPassword1,
							lengthValid = hasMinimum1,
							digitsValid = hasMinimum2,
							symbolValid = hasMinimum3
						)
					}
				)

				Spacer(modifier = Modifier.height(10.dp))

				// -->> Password Field 2

				val inputPassword2 = remember { mutableStateOf<String?>(null) }

				// The watcher is keyed on inputPassword1 as well and gets both inputs, so it can
				// compare the confirmation with the first password. It is wired only to this
				// field's onValueChange.
				TextField(
					placeholder = stringResource(R.string.repeat_new_password),
					modifier = Modifier.focusRequester(focusRequester),
					keyboardActions = KeyboardActions(onAny = KeyboardSubmitAction(focusRequester)),
					onValueChange = remember(inputPassword2, hasPasswordMatch, inputPassword1) {
						PasswordMatchWatcher(
							passwordsMatch = hasPasswordMatch,
							confirmPassword = inputPassword1,
							password = inputPassword2
						)
					}
				)

				Spacer(modifier = Modifier.height(15.dp))

				// -->> Warnings

				Text(
					modifier = Modifier.align(Alignment.Start),
					text = stringResource(id = R.string.your_password_must_be),
					color = MaterialTheme.colors.onBackground,
					fontSize = 12.sp,
					fontWeight = FontWeight.Normal,
					fontFamily = NunitoFonts,
				)

				Spacer(modifier = Modifier.height(5.dp))

				// hasMinimum1, hasMinimum2 and hasMinimum3 map to these three rule lines in that
				// order, and hasPasswordMatch maps to the last one.
				Text(
					modifier = Modifier.align(Alignment.Start),
					text = stringResource(id = R.string.min_characters),
					color = if (hasMinimum1.value) colorGreen else colorRed,
					fontSize = 12.sp,
					fontWeight = FontWeight.Normal,
					fontFamily = NunitoFonts,
				)

				Text(
					modifier = Modifier.align(Alignment.Start),
					text = stringResource(id = R.string.low_upper_case),
					color = if (hasMinimum2.value) colorGreen else colorRed,
					fontSize = 12.sp,
					fontWeight = FontWeight.Normal,
					fontFamily = NunitoFonts,
				)

				Text(
					modifier = Modifier.align(Alignment.Start),
					text = stringResource(id = R.string.there_is_number),
					color = if (hasMinimum3.value) colorGreen else colorRed,
					fontSize = 12.sp,
					fontWeight = FontWeight.Normal,
					fontFamily = NunitoFonts,
				)

				Text(
					modifier = Modifier.align(Alignment.Start),
					text = stringResource(id = R.string.equal_passwords),
					color = if (hasPasswordMatch.value) colorGreen else colorRed,
					fontSize = 12.sp,
					fontWeight = FontWeight.Normal,
					fontFamily = NunitoFonts,
				)

				Spacer(modifier = Modifier.height(25.dp))

				// -->> Update Button

				ButtonsLayer(
					label = stringResource(id = R.string.update),
					action = ForgotPasswordSubmitAction(inputPassword1, fragment),
					showThirdBackButton = true,
					isEnabled = hasMinimum1.value && hasMinimum2.value && hasMinimum3.value && hasPasswordMatch.value &&
						inputPassword1.value == inputPassword2.value
				)
			}
		}
	}
}
