/*
 * Raw ApiCallback for the terms request of TermsActivity: the success body is cast to
 * TermsResponse and its items replace the adapter's list, while either error shows an alert.
 */
package callbacks;

import api.ApiCallback;
import app.account.model.ErrorBody;
import retrofit2.Call;
import terms.TermsResponse;
import com.eltevik.app.cobranca.activity.terms.TermsActivity;

/**
 * Shows the terms to accept; every outcome hides the progress first.
 */
public final class TermsCallback extends ApiCallback {

    public final TermsActivity activity;

    public TermsCallback(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        activity.hideProgress();
        // The raw callback type hands the body over as Object, hence the cast;
        // notifyDataSetChanged then redraws every row.
        activity.termsAdapter.items = ((TermsResponse) body).getItems();
        activity.termsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ErrorBody errorBody) {
        activity.hideProgress();
        activity.showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.hideProgress();
        activity.showAlertWithButton("Oops", t.getMessage(), "Ok");
    }
}
