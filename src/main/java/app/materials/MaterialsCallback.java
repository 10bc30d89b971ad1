/*
 * Receives the result of the materials list request for a MaterialsActivity. Each of the three
 * outcomes hides the progress indicator first. Success stores the payload on the activity and
 * installs a new adapter on its list; an error body or a transport failure shows an alert with the
 * returned message.
 */
package app.materials;

import com.eltevik.app.cobranca.activity.materials.MaterialsActivity;

import api.ApiCallback;

import app.account.model.ErrorBody;


import retrofit2.Call;

import app.glossary.ApiResponse;

public class MaterialsCallback extends ApiCallback {

    public final MaterialsActivity activity;

    public MaterialsCallback(MaterialsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        // The body must be an ApiResponse, otherwise the cast throws ClassCastException.
        ApiResponse response = (ApiResponse) body;
        activity.hideProgress();
        activity.materials = response.getPayload();

        // A new adapter is built on every success, so the list shows exactly the latest payload.
        activity.materialHelper = new MaterialsAdapter(activity, activity.materials);
        activity.materialsRecycler.setAdapter(activity.materialHelper);
    }

    @Override
    public void onError(ErrorBody errBody) {
        activity.hideProgress();
        activity.showAlert("Oops", errBody.getMessage());
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.hideProgress();
        activity.showAlert("Oops", t.getMessage());
    }

}
