/*
 * One body reused across the recovery steps. Each step sets only its own fields: the user, e-mail,
 * device and application for the request, the code for the check, and the token and password for
 * the reset. With Gson's default settings every field here is a String and is omitted while null,
 * so each step sends only what it set.
 */
package app.recovery;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the password-recovery calls: asking for the code (user, e-mail, device, application),
 * checking the code, and setting the new password with the token the code step returned.
 */
public class RecoveryRequest {
    @SerializedName("userName")
    private String userName;
    @SerializedName("email")
    private String email;
    @SerializedName("device")
    private String device;
    @SerializedName("applicationId")
    private String applicationId;
    /**
     * Set only for the code check; a reset carries token instead.
     */
    @SerializedName("code")
    private String code;
    /**
     * Must be the value returned by the code check, or the reset has nothing to prove the code was
     * passed.
     */
    @SerializedName("token")
    private String token;
    /**
     * Sent as given; the strength rule is checked before this is set, not here.
     */
    @SerializedName("password")
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
