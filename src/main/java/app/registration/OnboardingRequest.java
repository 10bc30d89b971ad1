/*
 * A write-only body filled through setters; with Gson's default settings any field left null stays
 * out of the JSON.
 */
package app.registration;

import com.google.gson.annotations.SerializedName;

/**
 * Body of finishOnboard: the establishment and profile that finish sign-up, their new status and
 * the password chosen.
 */
public class OnboardingRequest {
    @SerializedName("establishmentId")
    private String establishmentId;
    @SerializedName("status")
    private String status;
    @SerializedName("profile")
    private String profile;
    /**
     * Held as a plain string until the request is serialized.
     */
    @SerializedName("password")
    private String password;

    public void setEstablishmentId(String establishmentId) {
        this.establishmentId = establishmentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
