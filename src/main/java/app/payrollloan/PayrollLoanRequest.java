/*
 * A write-only body filled through setters and read only by Gson when sent. The boxed amounts are
 * omitted while unset with Gson's default settings. The primitive lat, longitude and installments
 * are always written and send 0 when never set. The margin fields must come from the same margin
 * query as marginQueryId.
 */
package app.payrollloan;

import com.google.gson.annotations.SerializedName;

import app.account.model.Applicant;

/**
 * Body of createPayrollLoan: who proposes, the covenant and registration, where, the applicant,
 * the amount with the margin query it came from, and the installments.
 */
public class PayrollLoanRequest {
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("accountId")
    private String accountId;
    @SerializedName("covenantId")
    private String covenantId;
    @SerializedName("registration")
    private String registration;
    /**
     * A primitive: a request without a location sends 0.0, not a missing key.
     */
    @SerializedName("lat")
    private double lat;
    /**
     * The field cannot be named long because that is a Java keyword, so the annotation maps it to
     * the "long" key.
     */
    @SerializedName("long")
    private double longitude;
    @SerializedName("applicant")
    private Applicant applicant;
    /**
     * Boxed, so it stays out of the JSON until set, unlike lat and installments.
     */
    @SerializedName("requestedAmount")
    private Double requestedAmount;
    /**
     * Should match the margin returned by the query named in marginQueryId.
     */
    @SerializedName("availableMargin")
    private Double availableMargin;
    @SerializedName("marginQueryId")
    private String marginQueryId;
    @SerializedName("installmentValue")
    private Double installmentValue;
    /**
     * Zero until set, and sent as 0 when never set.
     */
    @SerializedName("installments")
    private int installments;

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCovenantId(String covenantId) {
        this.covenantId = covenantId;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Stores the reference, so later changes to that Applicant before sending are sent too.
     */
    public void setApplicant(Applicant applicant) {
        this.applicant = applicant;
    }

    public void setRequestedAmount(Double requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public void setAvailableMargin(Double availableMargin) {
        this.availableMargin = availableMargin;
    }

    public void setMarginQueryId(String marginQueryId) {
        this.marginQueryId = marginQueryId;
    }

    public void setInstallmentValue(Double installmentValue) {
        this.installmentValue = installmentValue;
    }

    public void setInstallments(int installments) {
        this.installments = installments;
    }
}
