/*
 * Fills the signup form's address from an address lookup response: street and neighborhood text,
 * then the state matched by uf, that state's city list, and the city matched by name. Any
 * exception in that work, such as an unmatched state, hides the progress and shows a not-found
 * alert. Transport failures and API errors also hide the progress and show the throwable's or
 * error body's message.
 */
package app.account.listener;

import com.eltevik.app.cobranca.activity.signup.SignupFormActivity;

import api.ApiCallback;
import app.account.model.AddressResponse;
import app.account.model.ErrorBody;
import retrofit2.Call;

public class AddressLookupCallback extends ApiCallback {

    public final SignupFormActivity activity;

    public AddressLookupCallback(SignupFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast sits outside the try, so a body of any other type throws ClassCastException out
        // of onSuccess instead of showing the alert.
        AddressResponse addressResponse = (AddressResponse) object;
        try {
            this.activity.addressField.setText(addressResponse.getStreet());
            this.activity.addressNeighborhoodField.setText(addressResponse.getNeighborhood());
            int i = 0;
            int i2 = 0;
            while (true) {
                if (i2 >= this.activity.states.size()) {
                    break;
                } else if (this.activity.states.get(i2).uf.equals(addressResponse.getUf())) {
                    // The city list is swapped to this state's cities before the city search
                    // below, which indexes the same state.
                    this.activity.stateField.setSelectedItem(i2);
                    this.activity.cityField.setItemList(this.activity.states.get(i2).cities);
                    break;
                } else {
                    i2++;
                }
            }
            // An unknown state leaves i2 past the end, so the lookup below fails into the catch.
            while (true) {
                // A city name that matches nothing just ends this loop with no city selected and
                // no alert, and focus still moves to the number field.
                if (i >= this.activity.states.get(i2).cities.size()) {
                    break;
                } else if (this.activity
                        .states
                        .get(i2)
                        .cities
                        .get(i)
                        .name
                        .equals(addressResponse.getCity())) {
                    this.activity.cityField.setSelectedItem(i);
                    break;
                } else {
                    i++;
                }
            }
            this.activity.addressNumberField.requestFocus();
            this.activity.hideProgress();
        } catch (Exception e) {
            this.activity.hideProgress();
            this.activity.showAlert("Oops", "CEP não encontrado");
        }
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
