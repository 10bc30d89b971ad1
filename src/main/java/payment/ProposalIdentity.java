/*
 * Request body that identifies a proposal by account, profile, proposal and user IDs. Its fields
 * are filled only through setters and are serialized under the annotated key names.
 */
package payment;

import com.google.gson.annotations.SerializedName;

public class ProposalIdentity {

    @SerializedName("accountId")
    private String accountId;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("proposalId")
    private String proposalId;

    @SerializedName("userId")
    private String userId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProposalId(String proposalId) {
        this.proposalId = proposalId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
