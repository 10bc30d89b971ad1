/*
 * Handles the reply to a password change. A true payload shows a success image alert whose action
 * is handled by a CallbackDispatcher2 built around this callback, and a false payload shows a
 * no-response alert. Errors and failures show their message. Every path hides the progress
 * indicator.
 */
package app.profile;

import com.eltevik.app.cobranca.activity.my_profile.ChangePasswordActivity;

import app.account.model.ErrorBody;
import app.callback2.CallbackDispatcher2;
import app.model.BooleanResponse;
import api.ApiCallback;

import retrofit2.Call;

public class ChangePasswordCallback extends ApiCallback<BooleanResponse> {
    public final ChangePasswordActivity activity;

    @Override
    public void onSuccess(BooleanResponse response) {
        if (response.getPayload()) {
            this.activity.showImageAlert("Parabéns", "Sua nova senha foi cadastrada com sucesso",
                    new CallbackDispatcher2(this));
        } else {
            this.activity.showAlertWithButton("Oops", "Sem resposta", "Ok");
        }

        this.activity.hideProgress();
    }

    public ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorBody errorBody) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
    }

    @Override
    public void onFailure(Call<BooleanResponse> call, Throwable t) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", t.getMessage(), "Ok");
    }
}
