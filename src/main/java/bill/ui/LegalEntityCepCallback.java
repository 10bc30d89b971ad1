/*
 * Handles the result of a postal-code (CEP) address lookup for the legal-entity payer form and
 * fills the form's address, state and city fields from it. On success it writes street and
 * neighborhood, then finds the state whose uf matches and loads that state's cities into the city
 * picker. It then selects the city whose name matches and moves focus to the number field. An
 * exception in that sequence becomes a not-found alert, and each callback hides the progress
 * indicator.
 */
package bill.ui;

import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.activity.bill.BillLegalEntityPayerDataActivity;

import app.account.model.AddressResponse;
import app.account.model.ErrorBody;

import api.ApiCallback;

import retrofit2.Call;

public class LegalEntityCepCallback extends ApiCallback {
        
        public final BillLegalEntityPayerDataActivity activity;

        public LegalEntityCepCallback(BillLegalEntityPayerDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result) {
            // The cast sits outside the try, so a result of another type throws here instead of
            // reaching the not-found alert.
            AddressResponse response = (AddressResponse) result;
            try {
                this.activity.addressField.setText(response.getStreet());
                this.activity.addressNeighborhoodField.setText(response.getNeighborhood());
                int j = 0;
                int i;
                for (i = 0; i < this.activity.states.size(); i++) {
                    if (this.activity.states.get(i).uf.equals(response.getUf())) {
                        this.activity.residenceStateField.setSelectedItem(i);
                        // The city list is replaced before the second loop, so the city index
                        // chosen there refers to this state's cities.
                        this.activity.residenceCityField.setItemList(this.activity.states.get(i).cities);
                        break;
                    }
                }
                // without a matching state, i is out of range and the lookup below throws
                for (; j < this.activity.states.get(i).cities.size(); j++) {
                    // Matching is exact string equality; with no matching name the loop ends
                    // quietly, so no city is selected and no alert is shown.
                    if (this.activity.states.get(i).cities.get(j).name.equals(response.getCity())) {
                        this.activity.residenceCityField.setSelectedItem(j);
                        break;
                    }
                }
                this.activity.addressNumberField.requestFocus();
            } catch (Exception e) {
                // Reached on a missing state, a null field or any other runtime error above;
                // fields already written before the error stay filled.
                BaseActivity baseActivity = this.activity;
                int defaultIndex = BillLegalEntityPayerDataActivity.DEFAULT_INDEX;
                baseActivity.showAlert("Oops", "CEP não encontrado");
            }
            // Placed after the try/catch so it runs both after a filled form and after the
            // not-found alert.
            this.activity.hideProgress();
        }

        @Override
        public void onError(ErrorBody errorBody) {
            this.activity.hideProgress();
            BillLegalEntityPayerDataActivity billLegalEntityPayerDataActivity = this.activity;
            // Server-reported error: its message is shown with a "Voltar" button, while the
            // transport failure below uses "Ok".
            billLegalEntityPayerDataActivity.showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
        }

        @Override
        public void onFailure(Call call, Throwable th) {
            this.activity.hideProgress();
            BillLegalEntityPayerDataActivity billLegalEntityPayerDataActivity = this.activity;
            // Transport failure: the throwable's message, which Throwable allows to be null, is
            // shown as the alert text.
            billLegalEntityPayerDataActivity.showAlertWithButton("Oops", th.getMessage(), "Ok");
        }
    }
