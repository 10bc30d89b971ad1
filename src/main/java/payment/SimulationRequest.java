/*
 * Holds the fields of a simulation request, which callers set one by one and Gson serializes under
 * the key in each annotation. Identifiers, amounts, the due date and the installment count are all
 * strings. The buyer is a nested Applicant, and the location is a pair of latitude and longitude
 * doubles.
 */
package payment;

import com.google.gson.annotations.SerializedName;

import app.account.model.Applicant;

public class SimulationRequest {

    @SerializedName("accountId")
    private String accountId;

    @SerializedName("bestHourToCall")
    private String bestHourToCall;

    /**
     * Serialized as a nested JSON value under the key "buyer".
     */
    @SerializedName("buyer")
    private Applicant buyer;

    /**
     * Sent as text, so no date type or format check applies here.
     */
    @SerializedName("dueDate")
    private String dueDate;

    /**
     * A primitive double, so an unset coordinate is sent as 0.0 rather than being left out.
     */
    @SerializedName("lat")
    private double lat;

    /**
     * The Java field is named longitude, but it is written under the JSON key "long".
     */
    @SerializedName("long")
    private double longitude;

    @SerializedName("marginQueryId")
    private String marginQueryId;

    /**
     * The installment count travels as a string, not as a number.
     */
    @SerializedName("numberInstallments")
    private String numberInstallments;

    @SerializedName("observation")
    private String observation;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("simulationId")
    private String simulationId;

    @SerializedName("totalAmount")
    private String totalAmount;

    @SerializedName("userId")
    private String userId;

    @SerializedName("valueInstallment")
    private String valueInstallment;

    @SerializedName("firstInstallmentNow")
    private boolean firstInstallmentNow;

    /**
     * The field is named anticipate but is serialized under the key "antecipate".
     */
    @SerializedName("antecipate")
    private boolean anticipate;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBestHourToCall(String bestHourToCall) {
        this.bestHourToCall = bestHourToCall;
    }

    public void setBuyer(Applicant buyer) {
        this.buyer = buyer;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMarginQueryId(String marginQueryId) {
        this.marginQueryId = marginQueryId;
    }

    public void setNumberInstallments(String numberInstallments) {
        this.numberInstallments = numberInstallments;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setSimulationId(String simulationId) {
        this.simulationId = simulationId;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValueInstallment(String valueInstallment) {
        this.valueInstallment = valueInstallment;
    }
}
