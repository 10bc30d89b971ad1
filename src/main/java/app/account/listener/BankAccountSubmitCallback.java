/*
 * Ends the bank account submission started by BankAccountClickListener. Success hides the progress
 * and goes to the signup confirmation. A failed call or an API error hides the progress and shows
 * the throwable's or error body's message.
 */
package app.account.listener;

import com.eltevik.app.cobranca.activity.signup.BankAccountActivity;

import api.ApiCallback;
import app.account.model.ErrorBody;
import app.account.model.SuccessResponse;
import retrofit2.Call;

public class BankAccountSubmitCallback extends ApiCallback {

    public final BankAccountActivity activity;

    public BankAccountSubmitCallback(BankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {

        // The body is cast but not otherwise read, so success alone triggers the move.
        SuccessResponse response = (SuccessResponse) object;
        this.activity.hideProgress();
        this.activity.goToSignupConfirmation();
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
