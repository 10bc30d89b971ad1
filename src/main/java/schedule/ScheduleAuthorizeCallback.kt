/*
 * Answers the request that authorizes the selected schedules. Every outcome first dismisses the
 * progress on the activity captured at construction. Then, while the fragment is added, success
 * shows a confirmation alert whose callback targets the fragment, an error body shows its message
 * with Voltar, and a failure shows the throwable's message with Ok.
 */
package schedule

import api.ApiCallback
import app.callback2.CallbackDispatcher2
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleSelectedListFragment
import common.CommonResponse as AuthorizationResult
import app.account.model.ErrorBody
import retrofit2.Call
import app.util.AppUtils

class ScheduleAuthorizeCallback(val fragment: ScheduleSelectedListFragment) :
    ApiCallback<AuthorizationResult>() {
    // Taken while attached, so the progress is dismissed even if the fragment is detached when
    // the response arrives; the alerts are then skipped.
    private val hostActivity = fragment.requireActivity()

    override fun onSuccess(body: AuthorizationResult) {
        body as AuthorizationResult
        AppUtils.dismissProgress(hostActivity)
        // requireActivity below would throw on a detached fragment, hence the early return before
        // each alert.
        if (!fragment.isAdded) return
        AppUtils.showAlertWithIcon(
            fragment.requireActivity(),
            "Sucesso!",
            "Seu agendamento foi autorizado com sucesso",
            CallbackDispatcher2(fragment)
        )
    }

    override fun onError(body: ErrorBody) {
        AppUtils.dismissProgress(hostActivity)
        if (!fragment.isAdded) return
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            body.message,
            "Voltar"
        )
    }

    override fun onFailure(call: Call<AuthorizationResult>, t: Throwable) {
        AppUtils.dismissProgress(hostActivity)
        if (!fragment.isAdded) return
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            t.message,
            "Ok"
        )
    }
}
