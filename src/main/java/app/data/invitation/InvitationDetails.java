/*
 * Gson model of one invitation's ID, name, owner and agent invitation strings and profile ID; only
 * ownerInvitation is exposed, through a getter returning the parsed value or null.
 */
package app.data.invitation;

import com.google.gson.annotations.SerializedName;

public class InvitationDetails {
    @SerializedName("invitationId")
    private String invitationId;

    @SerializedName("name")
    private String name;

    @SerializedName("ownerInvitation")
    private String ownerInvitation;

    @SerializedName("agentInvitation")
    private String agentInvitation;

    @SerializedName("profileId")
    private String profileId;

    // Getters
    public String getOwnerInvitation() { return ownerInvitation; }
}
