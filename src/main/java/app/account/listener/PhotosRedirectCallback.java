/*
 * Moves from the signup form to the photos screen once the call succeeds. It passes the
 * establishment id and profile from the signup response captured at construction, along with the
 * form's establishment type and email. The form is finished after the photos screen starts.
 * Failures and API errors hide the progress and show the throwable's or error body's message.
 */
package app.account.listener;

import android.content.Intent;
import android.os.Bundle;

import com.eltevik.app.cobranca.activity.photos.PhotosActivity;
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity;

import api.ApiCallback;
import app.account.model.ErrorBody;
import app.account.model.SuccessResponse;
import app.registration.ApiResponse;
import app.registration.SignupData;
import retrofit2.Call;

public class PhotosRedirectCallback extends ApiCallback<SuccessResponse> {

    public final SignupFormActivity activity;

    /**
     * An earlier response, not this call's own; onSuccess reads the establishment id and profile
     * from it.
     */
    public final ApiResponse signupData;

    public PhotosRedirectCallback(SignupFormActivity activity, ApiResponse signupData) {
        this.activity = activity;
        this.signupData = signupData;
    }

    @Override
    public void onSuccess(SuccessResponse object) {

        // This call's own body is not read beyond the cast.
        SuccessResponse response = (SuccessResponse) object;
        SignupData signupInfo = this.signupData.getData();
        Intent intent = new Intent(this.activity.context, PhotosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("establishment_id", signupInfo.getEstablishmentId());
        bundle.putString("establishment_type", this.activity.establishmentType);
        bundle.putString("email", this.activity.email);
        bundle.putString("profile", signupInfo.getProfile());
        intent.putExtra("bundle", bundle);
        this.activity.hideProgress();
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
