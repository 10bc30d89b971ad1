/*
 * Gson-mapped request body carrying profile, user and account ids along with a password and its
 * confirmation. Every field is set through a setter and none is read back here, so this class does
 * not compare the two password values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PasswordRequest {

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("accountId")
    private String accountId;

    @SerializedName("password")
    private String password;

    @SerializedName("passwordConfirmation")
    private String passwordConfirmation;

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }
}
