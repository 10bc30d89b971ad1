/*
 * Recomposes SignInScreen by wrapping it in a tracked composable lambda and invoking it with the
 * stored changed flags, with the lowest bit set.
 */
package signin

import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

class SignInScreenUpdater(
    private val activity: SignInActivity,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(state: Composer, flags: Int) {
        composableLambdaInstance(0x53494e01, true, @Composable { activity.SignInScreen() }).invoke(state, changedFlags or 1)
    }
}
