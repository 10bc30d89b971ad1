/*
 * Applies the profile's saved bank data to the bank data screen. On success it fills the branch
 * and account fields and selects the spinner entry whose bank id matches. If there is no payload
 * or no bank account, it shows an alert that no bank data is registered. Every outcome hides the
 * progress indicator.
 */
package app.profile;

import com.eltevik.app.cobranca.activity.my_profile.ProfileBankDataActivity;

import app.account.model.ErrorBody;
import app.bank.BankData;
import app.model.ProfileResponse;
import api.ApiCallback;
import app.util.AppUtils;

import retrofit2.Call;

public class BankDataCallback extends ApiCallback<ProfileResponse> {
    public final ProfileBankDataActivity activity;

    @Override
    public void onSuccess(ProfileResponse res) {
        if (res.getPayload() != null && res.getPayload().getBankAccount() != null) {
            BankData bankData = res.getPayload().getBankAccount();
            this.activity.branchField.setText(bankData.getAgencyNumber());
            this.activity.accountField.setText(bankData.getAccountNumber());
            // This relies on activity.banks already being loaded, which BankListCallback does
            // before sending this request. If no bank id matches, the spinner selection is left as
            // it was.
            for (int i = 0; i < this.activity.banks.size(); i++) {
                if (this.activity.banks.get(i).getBankId().equals(bankData.getBankId())) {
                    this.activity.bankSpinner.setSelectedItem(i);
                    break;
                }
            }
        } else {
            // A missing payload and a missing bank account produce the same alert.
            AppUtils.showAlert(this.activity, "Oops!", "Você não possui dados bancários cadastrados");
        }
        this.activity.hideProgress();
    }

    @Override
    public void onError(ErrorBody errorBody) {
        this.activity.hideProgress();
        this.activity.showAlert("Oops", errorBody.getMessage());
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        this.activity.hideProgress();
        this.activity.showAlert("Oops", t.getMessage());
    }

    public BankDataCallback(ProfileBankDataActivity activity) {
        this.activity = activity;
    }
}
