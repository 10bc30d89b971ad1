/*
 * Fills the personal data form from the fetched profile. It stores the payload on the activity and
 * writes the name, the formatted birthday, the phones and the address into the form. It then
 * selects the matching state and city in the spinners, records the address record id, sets
 * cepLookupEnabled and hides progress. Errors and failures only hide progress and show an alert.
 */
package app.profile;

import com.eltevik.app.cobranca.activity.my_profile.ProfilePersonalDataActivity;

import app.account.model.ErrorBody;
import app.account.model.PhoneNumber;
import app.model.ProfileResponseWrapper;
import api.ApiCallback;
import app.util.DateUtils;

import retrofit2.Call;

public class PersonalDataCallback extends ApiCallback<ProfileResponseWrapper> {
    public final ProfilePersonalDataActivity activity;

    @Override
    public void onError(ErrorBody errorBody) {
        this.activity.hideProgress();
        this.activity.showAlert("Oops", errorBody.getMessage());
    }

    @Override
    public void onSuccess(ProfileResponseWrapper responseWrapper) {
        this.activity.personalData = responseWrapper.getPayload();
        this.activity.nameField.setText(this.activity.personalData.getName());
        this.activity.birthdayField.setText(DateUtils.formatDate(this.activity.personalData.getBirthday()));
        // This expects at least one phone, and the first phone's type decides which field it
        // fills. For phones [CELLPHONE, PHONE], the first goes to cellphoneField and the second to
        // phoneField. A second phone of the same type as the first is ignored.
        String ddd1 = ((PhoneNumber) this.activity.personalData.getPhones().get(0)).getAreaCode();
        String number1 = ((PhoneNumber) this.activity.personalData.getPhones().get(0)).getNumber();
        if (((PhoneNumber) this.activity.personalData.getPhones().get(0)).getType().equals("PHONE")) {
            // The area code and number are joined with no separator, so "11" and "12345678" give
            // "1112345678".
            this.activity.phoneField.setText(ddd1 + number1);
            if (this.activity.personalData.getPhones().size() > 1 && ((PhoneNumber) this.activity.personalData.getPhones().get(1)).getType().equals("CELLPHONE")) {
                String ddd2 = ((PhoneNumber) this.activity.personalData.getPhones().get(1)).getAreaCode();
                String number2 = ((PhoneNumber) this.activity.personalData.getPhones().get(1)).getNumber();
                this.activity.cellphoneField.setText(ddd2 + number2);
            }
        } else {
            this.activity.cellphoneField.setText(ddd1 + number1);
            if (this.activity.personalData.getPhones().size() > 1 && ((PhoneNumber) this.activity.personalData.getPhones().get(1)).getType().equals("PHONE")) {
                String ddd2 = ((PhoneNumber) this.activity.personalData.getPhones().get(1)).getAreaCode();
                String number2 = ((PhoneNumber) this.activity.personalData.getPhones().get(1)).getNumber();
                this.activity.phoneField.setText(ddd2 + number2);
            }
        }
        // This expects the payload to carry a non-null address.
        this.activity.postalCodeField.setText(this.activity.personalData.getAddress().getZipCode());
        this.activity.addressField.setText(this.activity.personalData.getAddress().getStreet());
        this.activity.addressNumberField.setText(this.activity.personalData.getAddress().getHouseNumber());
        this.activity.addressComplementField.setText(this.activity.personalData.getAddress().getComplement());
        this.activity.addressNeighborhoodField.setText(this.activity.personalData.getAddress().getNeighborhood());
        // Linear search by uf code that stops at the first match. On a match, the city spinner is
        // loaded with that state's cities. With no match, stateIndex ends equal to states.size().
        int stateIndex = 0;
        while (true) {
            if (stateIndex >= this.activity.states.size()) {
                break;
            }
            if (this.activity.states.get(stateIndex).uf.equals(responseWrapper.getPayload().getAddress().getState().uf)) {
                this.activity.stateSpinner.setSelectedItem(stateIndex);
                this.activity.citySpinner.setItemList(this.activity.states.get(stateIndex).cities);
                break;
            }
            stateIndex++;
        }
        // The stateIndex bound skips city matching when no state matched, so states.get is never
        // called past the end of the list.
        for (int i = 0; stateIndex < this.activity.states.size() && i < this.activity.states.get(stateIndex).cities.size()
                ; i++) {
            // Cities are matched by name, and only within the matched state's list.
            if (this.activity.states.get(stateIndex).cities.get(i).name.equals(responseWrapper.getPayload().getAddress().getCity().name)) {
                this.activity.citySpinner.setSelectedItem(i);
                break;
            }
        }

        this.activity.addressId = responseWrapper.getPayload().getAddress().getRecordId();
        // This is set only after every field has been filled from the server data.
        this.activity.cepLookupEnabled = true;
        this.activity.hideProgress();
    }

    @Override
    public void onFailure(Call<ProfileResponseWrapper> call, Throwable t) {
        this.activity.hideProgress();
        this.activity.showAlert("Oops", t.getMessage());
    }

    public PersonalDataCallback(ProfilePersonalDataActivity activity) {
        this.activity = activity;
    }
}
