/*
 * Receives the response of a schedule cancellation made from the authorized-schedules fragment. On
 * success, the alert's button is wired to a CallbackDispatcher2 built on the fragment. Errors show
 * the server message and failures show the throwable message.
 */
package schedule

import common.CommonResponse as CancelResponse
import app.account.model.ErrorBody
import api.ApiCallback
import app.callback2.CallbackDispatcher2
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledAuthorizedFragment
import app.util.AppUtils
import retrofit2.Call

/**
 * Every outcome dismisses the progress indicator first and then shows a single alert. If the
 * fragment is detached when the response arrives, only the progress is dismissed.
 */
class CancelScheduleCallback(private val fragment: ScheduledAuthorizedFragment) : ApiCallback<CancelResponse>() {
    /**
     * Captured at construction, so the fragment must be attached when the callback is built;
     * progress can still be dismissed on this activity after the fragment detaches.
     */
    private val hostActivity = fragment.requireActivity()

    override fun onSuccess(result: CancelResponse) {
        AppUtils.dismissProgress(hostActivity)
        if (!fragment.isAdded) return

        AppUtils.showAlertWithIcon(
            fragment.requireActivity(),
            "Sucesso!",
            "Seu agendamento foi cancelado com sucesso",
            CallbackDispatcher2(fragment)
        )
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(hostActivity)
        if (!fragment.isAdded) return
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<CancelResponse>, t: Throwable) {
        AppUtils.dismissProgress(hostActivity)
        if (!fragment.isAdded) return
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }
}
