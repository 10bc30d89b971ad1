/*
 * Loads the bank choices into the bank account screen's picker once the bank list call succeeds,
 * then sets the picker's hint. Failures and API errors hide the progress and show an alert with
 * the throwable's or error body's message.
 */
package app.account.listener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.signup.BankAccountActivity;

import api.ApiCallback;
import bank.BankAccountResponse;
import app.account.model.ErrorBody;
import retrofit2.Call;

public class BankListCallback extends ApiCallback {

    public final BankAccountActivity activity;

    public BankListCallback(BankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {

        BankAccountResponse response = (BankAccountResponse) object;
        this.activity.hideProgress();
        // BankAccountClickListener later reads these items back as BankInfo through
        // getSelectedItem.
        this.activity.bankField.setItemList(response.getBanks());
        this.activity.bankField.setHint(R.string.bank);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", throwable.getMessage(), "Voltar");
    }

    @Override
    public void onError(ErrorBody error) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", error.getMessage(), "Voltar");
    }
}
