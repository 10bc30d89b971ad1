/*
 * Starts a location lookup that hands the found location to a kind-0 SignInCallback, which sends
 * the sign-in request.
 */
package signin

import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity

class LocationRequestAction(
    private val activity: SignInActivity,
) : () -> Unit {

    override fun invoke() {
        activity.requestLocation(SignInCallback(activity, 0))
    }
}
