/*
 * Wraps ForgotPasswordCpfFragment.ScreenContent as a plain (Composer, Int) function object, so it
 * can be passed wherever a composable lambda is expected.
 */
package com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

class CpfFragmentContent(private val fragment: ForgotPasswordCpfFragment): (Composer, Int) -> Unit {
	override fun invoke(composer: Composer, changed: Int) {
		// Skips only when the masked change bits equal 0b0010 and the composer is skipping; for
		// example, changed = 0b0011 does not match, so the content runs again.
		if (changed and 0b1011 != 0b0010 || !composer.skipping) {
			composableLambdaInstance(0x43504600, true, @Composable { fragment.ScreenContent() }).invoke(composer, INITIAL_VALUE)
		} else {
			composer.skipToGroupEnd()
		}
	}

	/*
	* ------------------------------------------------------------------------------------------
	*/

	companion object {
		private const val INITIAL_VALUE = 0b1000
	}
}
