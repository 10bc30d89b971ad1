/*
 * Once the SMS code is accepted, forwards the invitation, document, establishment type and email
 * held by the SMS screen to the signup form screen, then finishes the SMS screen. Failures and API
 * errors hide the progress and show the throwable's or error body's message.
 */
package app.account.listener;

import android.content.Intent;
import android.os.Bundle;

import com.eltevik.app.cobranca.activity.signup.SignupFormActivity;
import com.eltevik.app.cobranca.activity.signup.SignupSmsCodeActivity;

import api.ApiCallback;
import app.account.model.ErrorBody;
import app.registration.ApiResponse;
import retrofit2.Call;

public class SmsCodeSubmitCallback extends ApiCallback {

    public final SignupSmsCodeActivity activity;

    public SmsCodeSubmitCallback(SignupSmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        ApiResponse response = (ApiResponse) object;
        Bundle bundle = new Bundle();
        bundle.putString("invitation", this.activity.invitation);
        bundle.putString("document", this.activity.document);
        bundle.putString("establishment_type", this.activity.establishmentType);
        // This is the email that SmsRequestCallback stored on the activity from its response, if
        // that call succeeded first; otherwise it is whatever the activity held before.
        bundle.putString("email", this.activity.email);
        this.activity.hideProgress();
        Intent intent = new Intent(this.activity.context, SignupFormActivity.class);
        intent.putExtra("bundle", bundle);
        this.activity.startActivity(intent);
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
