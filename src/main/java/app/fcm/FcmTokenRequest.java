/*
 * Carries four strings that code can set but not read back; Gson writes them under the annotated
 * names. A setter left uncalled leaves its key absent under Gson's default of skipping nulls.
 */
package app.fcm;

import com.google.gson.annotations.SerializedName;

/**
 * Body of sendFcmToken: the device's push token for the signed-in profile, user and account.
 */
public class FcmTokenRequest {
    @SerializedName("token")
    private String token;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("accountId")
    private String accountId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
