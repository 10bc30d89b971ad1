/*
 * Fills the private-individual payer form from a postal-code (CEP) address lookup, or reports why
 * it could not. A successful response writes street and neighborhood, selects the state whose uf
 * matches and loads its cities into the city spinner, then selects the matching city and focuses
 * the number field. An exception in that sequence becomes a not-found alert. Server errors and
 * transport failures each show their own message with a button.
 */
package bill.ui;

import com.eltevik.app.cobranca.activity.bill.BillPrivateIndividualPayerDataActivity;

import app.account.model.AddressResponse;
import app.account.model.ErrorBody;

import api.ApiCallback;

import retrofit2.Call;

public class PrivateIndividualCepCallback extends ApiCallback {
    
    public final BillPrivateIndividualPayerDataActivity activity;
    
    public PrivateIndividualCepCallback(BillPrivateIndividualPayerDataActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object result) {
        // The cast is outside the try, so a result of another type throws here and skips both the
        // alert and hideProgress.
        final AddressResponse response = (AddressResponse) result;
        try {
            this.activity.addressField.setText(response.getStreet());
            this.activity.addressNeighborhoodField.setText(response.getNeighborhood());
            int j = 0;
            int i;
            for (i = 0; i < this.activity.states.size(); ++i) {
                if (this.activity.states.get(i).uf.equals(response.getUf())) {
                    this.activity.stateSpinner.setSelectedItem(i);
                    this.activity.citySpinner.setItemList(this.activity.states.get(i).cities);
                    break;
                }
            }
            // without a matching state, i is out of range and the lookup below throws
            for (; j < this.activity.states.get(i).cities.size(); ++j) {
                // Exact string equality on the city name; with no match the loop simply ends, so
                // no city is selected and no alert is raised.
                if (this.activity.states.get(i).cities.get(j).name.equals(response.getCity())) {
                    this.activity.citySpinner.setSelectedItem(j);
                    break;
                }
            }
            this.activity.addressNumberField.requestFocus();
            // Progress is hidden here and again in the catch, so the indicator clears on the
            // filled path and on the not-found path alike.
            this.activity.hideProgress();
            return;
        } catch (Exception e) {
            this.activity.hideProgress();
            this.activity.showAlert("Oops", "CEP n\u00e3o encontrado");
        }
    }
    
    @Override
    public void onError(ErrorBody error) {
        this.activity.hideProgress();
        final BillPrivateIndividualPayerDataActivity activity = this.activity;
        final String title = "Oops";
        final String message = error.getMessage();
        final String buttonText = "Voltar";
        activity.showAlertWithButton(title, message, buttonText);
    }
    
    @Override
    public void onFailure(Call call, Throwable error) {
        this.activity.hideProgress();
        final BillPrivateIndividualPayerDataActivity activity = this.activity;
        final String title = "Oops";
        final String message = error.getMessage();
        final String buttonText = "Ok";
        activity.showAlertWithButton(title, message, buttonText);
    }

}
