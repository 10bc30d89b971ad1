/*
 * Handles the outcome of the request sent from the new-password screen, the last step of the reset
 * flow. Success hides progress and shows an image alert whose action goes through a
 * CallbackDispatcher2 wrapping this callback. An error body or a transport failure hides progress
 * and shows a plain alert with the message.
 */
package app.forgotpassword;

import com.eltevik.app.cobranca.activity.forgot_password.ForgotPasswordNewActivity;

import api.ApiCallback;

import app.account.model.ErrorBody;
import app.account.model.SuccessResponse;

import retrofit2.Call;

import app.callback2.CallbackDispatcher2;

public class ForgotPasswordNewCallback extends ApiCallback {

    public final ForgotPasswordNewActivity activity;

    public ForgotPasswordNewCallback(ForgotPasswordNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object dataObject) {
        SuccessResponse response = (SuccessResponse) dataObject;
        activity.hideProgress();
        activity.showImageAlert("Sucesso!", "Senha alterada com sucesso!", new CallbackDispatcher2(this));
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
