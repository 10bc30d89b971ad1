/*
 * After the contact step's call succeeds, packs the signup details held by the contact screen, the
 * typed email and the phone given at construction into a bundle, then opens the SMS code screen
 * with it. Both outcomes hide the progress first. Failures show a fixed message, while API errors
 * show the error body's message.
 */
package app.account.listener;

import android.content.Intent;
import android.os.Bundle;

import com.eltevik.app.cobranca.activity.signup.SignupContactActivity;
import com.eltevik.app.cobranca.activity.signup.SignupSmsCodeActivity;

import api.ApiCallback;
import app.account.model.ErrorBody;
import app.account.model.PhoneNumber;
import app.registration.ApiResponse;
import retrofit2.Call;

public class ContactCallback extends ApiCallback<ApiResponse> {

    public final SignupContactActivity contactActivity;

    /**
     * Kept from when the call was made, so the SMS screen gets the same number. It goes in through
     * putSerializable.
     */
    public final PhoneNumber phone;

    public ContactCallback(SignupContactActivity contactActivity, PhoneNumber phone) {
        this.contactActivity = contactActivity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(ApiResponse object) {

        ApiResponse response = (ApiResponse) object;
        Bundle bundle = new Bundle();
        bundle.putString("document", this.contactActivity.document);
        bundle.putString("invitation", this.contactActivity.invitation);
        bundle.putString("establishment_type", this.contactActivity.establishmentType);
        EditTextBundles.putText(this.contactActivity.emailField, bundle, "email");
        bundle.putSerializable("phone", this.phone);
        this.contactActivity.hideProgress();
        // The contact screen is left open here, unlike the SMS code and form callbacks, which
        // finish their screens.
        Intent intent = new Intent(this.contactActivity.context, SignupSmsCodeActivity.class);
        intent.putExtra("bundle", bundle);
        this.contactActivity.startActivity(intent);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.contactActivity.hideProgress();
        this.contactActivity.showAlertWithButton(
                "Oops", "Erro ao executar a chamada", "Voltar");
    }

    @Override
    public void onError(ErrorBody error) {
        this.contactActivity.hideProgress();
        this.contactActivity.showAlertWithButton("Oops", error.getMessage(), "Voltar");
    }
}
