/*
 * Handles the SMS request. On success it moves focus to the first code field and stores the
 * response's email on the SMS screen, for SmsCodeSubmitCallback to forward later. Failures show
 * the throwable's message, while API errors show a fixed retry message rather than the error
 * body's.
 */
package app.account.listener;

import com.eltevik.app.cobranca.activity.signup.SignupSmsCodeActivity;

import api.ApiCallback;
import app.account.model.ErrorBody;
import app.registration.ApiResponse;
import app.registration.SignupData;
import retrofit2.Call;

public class SmsRequestCallback extends ApiCallback<ApiResponse> {

    public final SignupSmsCodeActivity activity;

    public SmsRequestCallback(SignupSmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse object) {

        ApiResponse response = (ApiResponse) object;
        SignupData signupInfo = response.getData();
        this.activity.code01Field.requestFocus();
        // Overwrites any email the screen already held with the one the server returned.
        this.activity.email = signupInfo.getEmail();
        this.activity.hideProgress();
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", throwable.getMessage(), "Ok");
    }

    @Override
    public void onError(ErrorBody error) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", "Por favor tente novamente.", "Voltar");
    }
}
