/*
 * Handles the registration check on the signup confirmation screen. On success it stores the
 * returned flag in activity.singlePasswordMode and adapts the form. When the flag is true, it
 * shows a message about the account already linked to the CPF and hides the repeat-password field;
 * otherwise it restores the default description and shows that field. Errors and failures dismiss
 * progress and show an alert.
 */
package app.account.listener

import android.view.View
import android.widget.TextView
import app.account.model.ErrorBody
import api.ApiCallback
import app.registration.IsRegisteredResponse
import app.util.AppUtils
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.signup.SignupConfirmationActivity
import retrofit2.Call

class SignupConfirmationCallback(val activity: SignupConfirmationActivity) :
    ApiCallback<IsRegisteredResponse>() {
    /**
     * This path shows the alert before dismissing progress; the other two dismiss progress first.
     */
    override fun onError(errorBody: ErrorBody) {
        AppUtils.showAlertWithButton(this.activity, "Oops!", errorBody.getMessage(), "Voltar")
        AppUtils.dismissProgress(this.activity)
    }

    override fun onSuccess(result: IsRegisteredResponse) {
        AppUtils.dismissProgress(this.activity)

        // The !! throws if the payload is null. The stored flag is read elsewhere through
        // activity.singlePasswordMode.
        this.activity.singlePasswordMode = result.payload!!

        // With til_repeat_password set to GONE, only one password is entered in this mode.
        if (this.activity.singlePasswordMode) {
            (this.activity.findViewById<View?>(R.id.txv_description) as TextView).setText("Identificamos que você já possui conta vinculada ao CPF informado.\nInsira abaixo a senha atual ou clique em “esqueci minha senha” na tela de login.")
            (this.activity.findViewById<View?>(R.id.til_repeat_password) as TextInputLayout).setVisibility(
                View.GONE
            )
        } else {
            (this.activity.findViewById<View?>(R.id.txv_description) as TextView).setText(
                this.activity.getResources().getString(R.string.description_signup_confirmation)
            )
            (this.activity.findViewById<View?>(R.id.til_repeat_password) as TextInputLayout).setVisibility(
                View.VISIBLE
            )
        }
    }

    override fun onFailure(call: Call<IsRegisteredResponse>, t: Throwable) {
        AppUtils.dismissProgress(this.activity)
        AppUtils.showAlertWithButton(this.activity, "Oops!", t.message, "Ok")
    }
}
