/*
 * Handles the API reply after each document photo upload and advances PhotosActivity's photoStep
 * to the next document. Step 0 always moves to the ID front (step 1). In onboarding, a legal
 * entity goes 1 → 2 (constitutive act) → 3 (power of attorney), while any other establishment goes
 * 1 → 4 (proof of address); steps 3 and 4 then open BankAccountActivity. Outside onboarding the
 * flow ends by finishing the activity after step 1 or 2. Errors and failures hide the progress and
 * show an alert.
 */
package app.photos2;

import android.content.Intent;
import android.os.Bundle;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.photos.PhotosActivity;
import com.eltevik.app.cobranca.activity.signup.BankAccountActivity;

import app.account.model.ErrorBody;
import app.account.model.SuccessResponse;
import api.ApiCallback;

import retrofit2.Call;

public class PhotoStepCallback extends ApiCallback<SuccessResponse> {
    public final PhotosActivity activity;

    @Override
    public void onSuccess(final SuccessResponse o) {
        final SuccessResponse successResponse = (SuccessResponse)o;
        this.activity.hideProgress();
        // Visibility 0 is View.VISIBLE, so the skip button is shown after every success.
        this.activity.skipButton.setVisibility(0);
        final PhotosActivity activity = this.activity;
        // A step above 4 matches no case, so only the progress dialog and the skip button change.
        switch (activity.photoStep) {
            case 0: {
                activity.photoStep = 1;
                activity.title.setText(activity.getResources().getString(R.string.id_front_title));
                activity.documentImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.id_front));
                break;
            }
            case 1: {
                // Outside onboarding the flow stops right after the ID front.
                if (!activity.transactionType.equals("ONBOARDING")) {
                    activity.finish();
                    break;
                }
                // Only this establishment type gets the constitutive act and power of attorney
                // steps; every other type jumps straight to step 4.
                if (activity.establishmentType.equals("ESTABELECIMENTO_PESSOA_JURIDICA")) {
                    activity.photoStep = 2;
                    activity.title.setText(activity.getResources().getString(R.string.constitutive_act_title));
                    activity.documentImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.constitutive_act));
                }
                else {
                    activity.photoStep = 4;
                    activity.title.setText(activity.getResources().getString(R.string.proof_of_address_title));
                    activity.documentImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.proof_of_address));
                }
                break;
            }
            case 2: {
                if (!activity.transactionType.equals("ONBOARDING")) {
                    activity.finish();
                    break;
                }
                activity.photoStep = 3;
                activity.title.setText(activity.getResources().getString(R.string.power_of_attorney_title));
                activity.documentImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.power_of_attorney));
                break;
            }
            case 3 :
            case 4 : {
                // In onboarding the bank account screen opens without finishing this activity, so
                // this activity stays underneath it; otherwise the activity just closes.
                if (activity.transactionType.equals("ONBOARDING")) {
                    final Intent intent = new Intent(activity.context, BankAccountActivity.class);
                    final Bundle bundle = new Bundle();
                    // Uses the same nested "bundle" extra layout as PhotoClickListener.
                    bundle.putString("email", activity.email);
                    bundle.putString("establishment_id", activity.establishmentId);
                    bundle.putString("profile", activity.profile);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                    break;
                }
                activity.finish();
                break;
            }
        }
    }

    @Override
    public void onError(final ErrorBody errorBody) {
        this.activity.hideProgress();
        // Shows the server's error message with a "Voltar" button, whereas onFailure shows the
        // throwable's message with "Ok".
        this.activity.showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", t.getMessage(), "Ok");
    }

    public PhotoStepCallback(final PhotosActivity activity) {
        this.activity = activity;
    }
}
