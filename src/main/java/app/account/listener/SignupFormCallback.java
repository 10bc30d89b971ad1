/*
 * Handles the signup form submission. On success it hides the progress and asks the form for
 * location, passing an ActionDispatcher that holds the form and the response for the next step.
 * Failures and API errors hide the progress and show the throwable's or error body's message.
 */
package app.account.listener;

import com.eltevik.app.cobranca.activity.signup.SignupFormActivity;

import app.callback.ActionDispatcher;
import api.ApiCallback;
import app.account.model.ErrorBody;
import app.registration.ApiResponse;
import retrofit2.Call;

public class SignupFormCallback extends ApiCallback<ApiResponse> {

    public final SignupFormActivity activity;

    public SignupFormCallback(SignupFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse object) {

        ApiResponse response = (ApiResponse) object;
        this.activity.hideProgress();
        // The response is only carried inside the dispatcher here and is not read.
        this.activity.requestLocation(new ActionDispatcher(this.activity, response));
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
