/*
 * Handles the outcome of the request sent from the code screen of the password reset flow. On
 * success it reads a token from the response and opens the new-password screen with that token and
 * the email this callback was built with. An error body or a transport failure hides the progress
 * indicator and shows an alert with the server or exception message.
 */
package app.forgotpassword;

import android.content.Intent;

import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordCodeActivity;
import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordNewActivity;

import api.ApiCallback;

import app.account.model.ErrorBody;

import app.auth.model.TokenResponse;

import retrofit2.Call;

public class ForgotPasswordCodeCallback extends ApiCallback {

    public final ForgotPasswordCodeActivity activity;
    public final String email;

    public ForgotPasswordCodeCallback(ForgotPasswordCodeActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(Object dataObject) {
        // The cast assumes the API layer hands a TokenResponse to this callback; its payload token
        // travels on as the "token" extra.
        TokenResponse response = (TokenResponse) dataObject;
        Intent intent = new Intent(activity, ForgotPasswordNewActivity.class);
        intent.putExtra("token", response.getPayload().getToken());
        intent.putExtra("email", email);
        activity.startActivity(intent);
        // Progress is hidden only after the next screen has been started.
        activity.hideProgress();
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
