/*
 * Handles the reply to saving personal data. A true payload closes the personal data screen, and a
 * false one shows a "Sem resposta" alert. Errors and network failures show the server message or
 * the exception message. Every path hides the progress indicator.
 */
package app.profile;

import com.eltevik.app.cobranca.activity.my_profile.ProfilePersonalDataActivity;

import app.account.model.ErrorBody;
import app.model.BooleanResponse;
import api.ApiCallback;

import retrofit2.Call;

public class PersonalSaveCallback extends ApiCallback<BooleanResponse> {
    public final ProfilePersonalDataActivity activity;

    @Override
    public void onSuccess(BooleanResponse response) {
        if (response.getPayload()) {
            this.activity.finish();
        } else {
            this.activity.showAlertWithButton("Oops", "Sem resposta", "Ok");
        }

        this.activity.hideProgress();
    }

    public PersonalSaveCallback(ProfilePersonalDataActivity activity) {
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
