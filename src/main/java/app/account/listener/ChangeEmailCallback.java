/*
 * Completes the change-email screen. On success it hands the entered email back to the screen that
 * started it and closes. On failure or an API error it hides the progress and shows the message.
 */
package app.account.listener;

import android.content.Intent;

import com.eltevik.app.cobranca.activity.signup.ChangeEmailActivity;

import api.ApiCallback;
import email.ChangeEmailResponse;
import app.account.model.ErrorBody;
import retrofit2.Call;

public class ChangeEmailCallback extends ApiCallback<ChangeEmailResponse> {

    public final ChangeEmailActivity activity;

    public ChangeEmailCallback(ChangeEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChangeEmailResponse object) {

        ChangeEmailResponse response = (ChangeEmailResponse) object;
        this.activity.hideProgress();
        Intent intent = new Intent();
        // The email is read from the field, not from the response, so the caller gets exactly what
        // the user typed.
        intent.putExtra("email", this.activity.emailField.getText().toString());
        // -1 is Activity.RESULT_OK, the result under which the caller finds the email extra.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", throwable.getMessage(), "Ok");
    }

    @Override
    public void onError(ErrorBody error) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", error.getMessage(), "Voltar");
    }
}
