/*
 * A read-only base model; Gson fills its fields by reflection, including when it reads the
 * subclass SignupPayload.
 */
package app.registration;

import com.google.gson.annotations.SerializedName;

/**
 * The establishment created by the sign-up form: its id, the profile and the e-mail it was made
 * for.
 */
public class SignupData {
    @SerializedName("establishmentId")
    private String establishmentId;
    @SerializedName("profile")
    private String profile;
    @SerializedName("email")
    private String email;

    /**
     * Null when the answer has no "establishmentId", as in an early step before the establishment
     * exists.
     */
    public String getEstablishmentId() {
        return establishmentId;
    }

    public String getProfile() {
        return profile;
    }

    public String getEmail() {
        return email;
    }
}
