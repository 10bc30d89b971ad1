/*
 * Fills the payer-data form of CreditCardPayerDataActivity from a profile lookup. On success it
 * copies the applicant's document, name, birthday, gender, first phone and best call time into the
 * activity's fields. On an error response or a failed call it hides the progress indicator and
 * shows an alert.
 */
package payer.card;

import com.eltevik.app.cobranca.activity.credit_card.CreditCardPayerDataActivity;

import api.ApiCallback;

import app.account.model.Applicant;
import app.account.model.ErrorBody;
import app.account.model.PhoneNumber;
import app.account.model.ProfileResponse;

import app.util.DateUtils;

import retrofit2.Call;

public class PayerDataCallback extends ApiCallback {

    public final CreditCardPayerDataActivity activity;

    public PayerDataCallback(CreditCardPayerDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The callback is raw-typed, so the result is cast here; a result of any other type throws
        // ClassCastException.
        ProfileResponse profileResponse = (ProfileResponse)obj;

        this.activity.hideProgress();

        Applicant applicant = profileResponse.getPayload();
        // A null payload leaves the whole form untouched. Within it, a null birthday or gender
        // leaves that field or the gender options as they were.
        if (applicant != null) {
            this.activity.documentField.setText(applicant.getDocument());
            this.activity.nameField.setText(applicant.getName());

            if (applicant.getBirthday() != null) {
                this.activity.birthdayField.setText(DateUtils.formatDate(applicant.getBirthday()));
            }

            if (applicant.getGender() != null) {
                // Only the exact text FEMININO selects the female option; any other non-null value
                // selects male.
                if (applicant.getGender().equals("FEMININO")) {
                    this.activity.maleOption.setChecked(false);
                    this.activity.femaleOption.setChecked(true);
                } else {
                    this.activity.maleOption.setChecked(true);
                    this.activity.femaleOption.setChecked(false);
                }
            }

            // Only the first phone is used. A null or empty list, or a null first entry, leaves
            // the cell phone field unchanged.
            if (applicant.getPhones() != null && applicant.getPhones().size() > 0) {
                PhoneNumber phone = applicant.getPhones().get(0);
                if (phone != null) {
                    this.activity.cellPhoneField.setText(phone.getAreaCode() + phone.getNumber());
                }
            }

            this.activity.bestTimeField.setText(applicant.getBestHourToCall());
        }
    }

    @Override
    public void onError(ErrorBody errorBody) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", throwable.getMessage(), "Ok");
    }
}
