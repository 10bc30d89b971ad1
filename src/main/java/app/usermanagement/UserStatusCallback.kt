/*
 * Handles the reply to a user status update. It hides the progress indicator opened by
 * UserStatusListener, and on an API error or a network failure it also shows an alert with the
 * message.
 */
package app.usermanagement

import com.eltevik.app.cobranca.activity.BaseActivity
import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import api.ApiCallback
import retrofit2.Call

class UserStatusCallback(val adapter: UserListAdapter) : ApiCallback<SuccessResponse>() {
    /**
     * Every branch casts the adapter's context to BaseActivity, so the adapter must be created
     * with such an activity.
     */
    override fun onError(errorBody: ErrorBody) {
        (adapter.context as BaseActivity).hideProgress()
        (adapter.context as BaseActivity).showAlertWithButton("Oops", errorBody.message, "Ok")
    }

    override fun onSuccess(response: SuccessResponse?) {
        val result = response as SuccessResponse?
        (adapter.context as BaseActivity).hideProgress()
    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        (adapter.context as BaseActivity).hideProgress()
        (adapter.context as BaseActivity).showAlertWithButton("Oops", t.message, "Ok")
    }

}
