/*
 * Turns the CEP lookup's three outcomes into screen updates, and each one hides the progress
 * indicator. A transport failure or an error answer shows its message in an alert. A good answer
 * fills street, neighborhood, state and city, then moves focus on. State and city are matched by
 * text against the activity's states list, so that list must be filled before the answer comes:
 * with it empty, get(0) throws and the CEP reads as not found.
 */
package profile;

import app.account.model.AddressResponse;
import app.account.model.ErrorBody;
import api.ApiCallback;
import retrofit2.Call;
import com.eltevik.app.cobranca.activity.my_profile.ProfilePersonalDataActivity;

/**
 * Fills the address fields from the CEP lookup and selects the matching state and city, as
 * AddressLookupCallback does for the signup form.
 */
public final class AddressCallback extends ApiCallback {

    public final ProfilePersonalDataActivity activity;

    public AddressCallback(ProfilePersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        AddressResponse addressResponse = (AddressResponse) object;
        // Any exception here, an unknown state included, is reported as a CEP not found.
        try {
            activity.addressField.setText(addressResponse.getStreet());
            activity.addressNeighborhoodField.setText(addressResponse.getNeighborhood());
            // A linear search on the UF code. With no match the loop stops at states.size(), for
            // example 27 with 27 states, so the get below throws and the catch reports the CEP as
            // not found. By then street and neighborhood have already been written.
            int stateIndex = 0;
            while (stateIndex < activity.states.size() && !activity.states.get(stateIndex).uf.equals(addressResponse.getUf())) {
                stateIndex++;
            }
            activity.stateSpinner.setSelectedItem(stateIndex);
            activity.citySpinner.setItemList(activity.states.get(stateIndex).cities);
            for (int i = 0; i < activity.states.get(stateIndex).cities.size(); i++) {
                if (activity.states.get(stateIndex).cities.get(i).name.equals(addressResponse.getCity())) {
                    activity.citySpinner.setSelectedItem(i);
                    break;
                }
            }
            // The lookup gives no house number, so that field is next.
            activity.addressNumberField.requestFocus();
            activity.hideProgress();
        } catch (Exception e) {
            activity.hideProgress();
            activity.showAlert("Oops", "CEP não encontrado");
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        activity.hideProgress();
        activity.showAlertWithButton("Oops", throwable.getMessage(), "Ok");
    }

    @Override
    public void onError(ErrorBody error) {
        activity.hideProgress();
        activity.showAlertWithButton("Oops", error.getMessage(), "Voltar");
    }
}
