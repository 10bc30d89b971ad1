/*
 * Extends SignupData, and Gson fills fields declared in superclasses too. One JSON object
 * therefore fills the establishment, profile and e-mail inherited there as well as the fields
 * below. Each onboarding step sends back only some keys, so any getter here or inherited may
 * return null depending on the step that answered.
 */
package app.registration;

import com.google.gson.annotations.SerializedName;

import app.account.model.PhoneNumber;

/**
 * Where a sign-up stands after the invitation check: its status, the document, kind of
 * establishment and invitation sent, and, for a sign-up already under way, the establishment,
 * profile, e-mail (kept by SignupData, which the later steps read) and phone it has; the code
 * answer (getSignupCode) brings an invitation code.
 */
public class SignupPayload extends SignupData {
    /**
     * Kept as the raw string, so comparing it against expected values is the caller's job.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("document")
    private String document;
    @SerializedName("establishmentType")
    private String establishmentType;
    @SerializedName("invitation")
    private String invitation;
    /**
     * Null unless the sign-up already has a phone.
     */
    @SerializedName("phone")
    private PhoneNumber phone;
    /**
     * Filled only by the code answer; the other steps leave it null.
     */
    @SerializedName("code")
    private String code;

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

    public PhoneNumber getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
