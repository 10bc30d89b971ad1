/*
 * Handles the outcome of the request sent from the email screen of the password reset flow. On
 * success it hides progress and opens the code screen, passing on the email this callback was
 * built with. An error body or a transport failure hides progress and shows an alert with the
 * server or exception message.
 */
package app.forgotpassword;

import android.content.Intent;

import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordCodeActivity;
import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordEmailActivity;

import api.ApiCallback;

import app.account.model.ErrorBody;

import app.auth.model.TokenResponse;

import retrofit2.Call;

public class ForgotPasswordEmailCallback extends ApiCallback {

    public final ForgotPasswordEmailActivity activity;
    public final String email;

    public ForgotPasswordEmailCallback(ForgotPasswordEmailActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(Object dataObject) {
        TokenResponse response = (TokenResponse) dataObject;
        activity.hideProgress();
        Intent intent = new Intent(activity, ForgotPasswordCodeActivity.class);
        // Only the email is forwarded, under the "email" extra; the code screen's own callback
        // carries it further.
        intent.putExtra("email", email);
        activity.startActivity(intent);
    }

    @Override
    public void onError(ErrorBody errorBody) {
        activity.hideProgress();
        activity.showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.hideProgress();
        activity.showAlertWithButton("Oops", t.getMessage(), "Ok");
    }
}
