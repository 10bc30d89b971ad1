/*
 * Handles the invitation request for a ReferSomeoneActivity. Every outcome hides the activity's
 * progress. Errors and failures show an "Oops" alert with the server or exception message, and
 * success fills in the invite code and makes the share text clickable.
 */
package app.forms;

import com.eltevik.app.cobranca.activity.ReferSomeoneActivity;

import api.ApiCallback;
import app.account.model.ErrorBody;
import app.data.invitation.InvitationResponse;
import retrofit2.Call;

public class ReferCallback extends ApiCallback {
    public final ReferSomeoneActivity activity;

    public ReferCallback(final ReferSomeoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ErrorBody body) {
        this.activity.hideProgress();
        this.activity.showAlert("Oops", body.getMessage());
    }

    @Override
    public void onFailure(final Call call, final Throwable error) {
        this.activity.hideProgress();
        this.activity.showAlert("Oops", error.getMessage());
    }

    @Override
    public void onSuccess(final Object raw) {
        final InvitationResponse response = (InvitationResponse) raw;
        // The code shown is the owner's invitation, read from the response payload's invitations.
        this.activity.inviteCodeText.setText(response.getPayload().getInvitations().getOwnerInvitation());
        // The share listener is attached only on success, so the share text stays inert until a
        // code has been loaded.
        this.activity.inviteShareText.setOnClickListener(new ActivityClickListener(this));
        this.activity.hideProgress();
    }
}
