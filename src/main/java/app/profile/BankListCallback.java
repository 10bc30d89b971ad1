/*
 * Handles the bank list reply. It stores the list on the activity and loads it into the spinner.
 * Then, unless the device is rooted, it shows progress and requests the profile's saved bank data,
 * which BankDataCallback applies. Loading the list first is what lets that callback find the saved
 * bank by its id.
 */
package app.profile;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.my_profile.ProfileBankDataActivity;

import app.account.model.ErrorBody;
import bank.BankAccountResponse;
import api.ApiCallback;
import security.RootDetector;
import app.util.SessionPrefs;

import java.util.Objects;

import retrofit2.Call;

public class BankListCallback extends ApiCallback<BankAccountResponse> {
    public final ProfileBankDataActivity activity;

    @Override
    public void onSuccess(BankAccountResponse bankAccountResponse) {
        this.activity.banks = bankAccountResponse.getBanks();
        this.activity.bankSpinner.setItemList(this.activity.banks);
        this.activity.bankSpinner.setHint(R.string.bank);
        Objects.requireNonNull(this.activity);
        // On a rooted device the saved bank data is never requested, and only an alert is shown.
        if (new RootDetector(this.activity).isRooted()) {
            this.activity.showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!");
            return;
        }
        this.activity.showProgress(this.activity);

        this.activity.api.getService().getBankData(SessionPrefs.getProfileId(this.activity)).enqueue(
                new BankDataCallback(this.activity));
    }

    public BankListCallback(ProfileBankDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorBody errorBody) {
        this.activity.hideProgress();
        // Errors here show a dialog with a back button rather than the plain alert that
        // BankDataCallback uses.
        this.activity.showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
    }

    @Override
    public void onFailure(Call<BankAccountResponse> call, Throwable t) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", t.getMessage(), "Voltar");
    }
}
