/*
 * Handles the answer to the FAQ category request for FaqActivity. A body replaces the whole types
 * list of the activity's adapter. An error body or a transport failure shows an alert with its
 * message, with "Voltar" on an error and "Ok" on a failure.
 */
package faq;

import app.account.model.ErrorBody;
import app.api.model.DocumentTypeResponse;
import api.ApiCallback;
import retrofit2.Call;
import com.eltevik.app.cobranca.activity.faq.FaqActivity;

/**
 * Puts the FAQ categories in the list; every outcome hides the progress first.
 */
public final class FaqTypesCallback extends ApiCallback {

    public final FaqActivity activity;

    public FaqTypesCallback(FaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        activity.hideProgress();
        // The cast only works when the call was made for a DocumentTypeResponse body.
        activity.faqAdapter.types = ((DocumentTypeResponse) body).getPayload();
        // The list is swapped as a whole, so the adapter is told that all of its data changed.
        activity.faqAdapter.notifyDataSetChanged();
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
