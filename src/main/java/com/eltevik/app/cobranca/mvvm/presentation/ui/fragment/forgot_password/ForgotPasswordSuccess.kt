/*
 * Shows the final confirmation of the password-reset flow: a success image, a title, a message and
 * a button that leads to sign-in. onCreateView puts SuccessContent straight into a ComposeView
 * with no theme wrapper, and the texts take their color from a color resource instead of
 * MaterialTheme. The screen holds no state and observes no view model; its only behavior is the
 * NavigateToSignInAction built for the button.
 */
package com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cobranca.base.LocationFragment
import forgotpassword.NavigateToSignInAction
import com.eltevik.app.cobranca.R
import components.ButtonsLayer
import typography.nunitoFamily as NunitoFonts

class ForgotPasswordSuccess : LocationFragment() {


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

		composeView.setContent {
			SuccessContent(fragment)
		}

		return composeView
	}

	/*
	* ------------------------------------------------------------------------------------------
	*/

	companion object {

		/**
		 * Takes the fragment explicitly so the sign-in action can be built for it.
		 */
		@Composable
		fun SuccessContent(fragment: ForgotPasswordSuccess) = with(fragment) {

			// -->> Field Successful

			Column(
				modifier = Modifier
					.background(Color.DarkGray)
					.padding(horizontal = 75.dp, vertical = 40.dp)
					.fillMaxHeight(),
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.Start
			) {

				Spacer(modifier = Modifier.height(20.dp))

				// -->> Image

				Image(
					painter = painterResource(id = R.drawable.img_success),
					contentDescription = "Sucesso",
					modifier = Modifier
						.align(CenterHorizontally)
						.size(80.dp, 80.dp),
				)

				Spacer(modifier = Modifier.height(40.dp))

				// -->> Title

				Text(
					modifier = Modifier.align(CenterHorizontally),
					text = stringResource(id = R.string.new_password),
					color = colorResource(id = R.color.new_midnight_blue),
					fontSize = 14.sp,
					fontWeight = FontWeight.SemiBold,
					fontFamily = NunitoFonts,
				)

				Spacer(modifier = Modifier.height(20.dp))

				// -->> Subtitle

				Text(
					modifier = Modifier.align(CenterHorizontally),
					text = stringResource(id = R.string.new_password_success),
					color = colorResource(id = R.color.new_midnight_blue),
					fontSize = 12.sp,
					fontWeight = FontWeight.Normal,
					fontFamily = NunitoFonts,
				)

				Spacer(modifier = Modifier.height(30.dp))

				// -->> Buttons

				ButtonsLayer(
					action = remember(fragment) { NavigateToSignInAction(fragment) },
					label = stringResource(id = R.string.do_login),
					showThirdBackButton = true
				)
			}
		}
	}
}
