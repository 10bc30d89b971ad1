/*
 * Completes the signup code request started by CheckedChangeHandler. Every outcome hides the
 * progress indicator; success writes the payload's code into edt_code, and errors or failures show
 * an alert with the message.
 */
package app.account.listener

import android.view.View
import android.widget.EditText
import app.account.model.ErrorBody
import api.ApiCallback
import app.registration.ApiResponse
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.signup.SignupAccountTypeActivity
import retrofit2.Call

class SignupErrorCallback(val activity: SignupAccountTypeActivity) :
    ApiCallback<ApiResponse>() {
    override fun onError(errorBody: ErrorBody) {
        this.activity.hideProgress()
        this.activity.showAlert("Oops", errorBody.getMessage())
    }

    override fun onSuccess(result: ApiResponse) {
        // If the payload is null, the ?. passes null to setText.
        this.activity.hideProgress()

        (this.activity.findViewById<View?>(R.id.edt_code) as EditText).setText(result.getPayload()?.getCode())
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        this.activity.hideProgress()
        this.activity.showAlert("Oops", t.message)
    }
}
