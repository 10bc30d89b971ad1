/*
 * Gson model for a payload's "invitations" object; the getter returns null if absent.
 */
package app.data.invitation;

import com.google.gson.annotations.SerializedName;

public class InvitationPayload {

    @SerializedName("invitations")
    private InvitationDetails invitations;

    public InvitationDetails getInvitations() {
        return invitations;
    }
}
