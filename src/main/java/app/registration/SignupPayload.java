package app.registration;

import com.google.gson.annotations.SerializedName;

import app.account.model.PhoneNumber;

/**
 * Where a sign-up stands after the invitation check: its status, the document, kind of
 * establishment and invitation sent, and, for a sign-up already under way, the establishment,
 * profile, e-mail and phone it has.
 */
public class SignupPayload {
    @SerializedName("status")
    private String status;
    @SerializedName("document")
    private String document;
    @SerializedName("establishmentType")
    private String establishmentType;
    @SerializedName("invitation")
    private String invitation;
    @SerializedName("establishmentId")
    private String establishmentId;
    @SerializedName("profile")
    private String profile;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private PhoneNumber phone;

    public String getStatus() {
        return status;
    }

    public String getDocument() {
        return document;
    }

    public String getEstablishmentType() {
        return establishmentType;
    }

    public String getInvitation() {
        return invitation;
    }

    public String getEstablishmentId() {
        return establishmentId;
    }

    public String getProfile() {
        return profile;
    }

    public String getEmail() {
        return email;
    }

    public PhoneNumber getPhone() {
        return phone;
    }
}
