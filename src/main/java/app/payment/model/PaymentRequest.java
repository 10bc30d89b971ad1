/*
 * Request body for a payment, built through setters and serialized by Gson under the
 * @SerializedName keys. It gathers the buyer, a list of CreditCardData entries, amounts as text,
 * location, billing choice, fees and several ids. Gson serializes private and public fields alike,
 * so visibility here does not decide what is sent.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.account.model.Applicant;

public class PaymentRequest {

    /**
     * lat and longitude are primitives, so coordinates that were never set go out as 0.0 rather
     * than being left out.
     */
    @SerializedName("lat")
    private double lat;
    /**
     * The JSON key is "long", a Java keyword that cannot name a field, so the field is called
     * longitude.
     */
    @SerializedName("long")
    private double longitude;
    @SerializedName("observation")
    public String observation;
    @SerializedName("userId")
    public String userId;
    /**
     * totalAmount and totalValue are separate keys, and both hold text rather than numbers.
     */
    @SerializedName("totalAmount")
    public String totalAmount;
    @SerializedName("totalValue")
    private String totalValue;
    @SerializedName("transactionType")
    public String transactionType;
    @SerializedName("accountId")
    public String accountId;
    /**
     * Both booleans are false when never set.
     */
    @SerializedName("antecipate")
    public boolean antecipate;
    @SerializedName("firstInstallmentNow")
    private boolean firstInstallmentNow;
    @SerializedName("bestHourToCall")
    private String bestHourToCall;
    /**
     * Each CreditCardData is nested under "cards" with its own key names.
     */
    @SerializedName("cards")
    public List<CreditCardData> cards;
    @SerializedName("buyer")
    public Applicant buyer;
    @SerializedName("profileId")
    public String profileId;
    @SerializedName("simulationId")
    public String simulationId;
    @SerializedName("flag")
    private String flag;
    @SerializedName("billingType")
    public String billingType;
    /**
     * fees nests a whole FeesDetail, including all of its private fields.
     */
    @SerializedName("fees")
    public FeesDetail fees;
    @SerializedName("marginQueryId")
    public String marginQueryId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAntecipate(boolean antecipate) {
        this.antecipate = antecipate;
    }

    public void setBestHourToCall(String bestHourToCall) {
        this.bestHourToCall = bestHourToCall;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public void setCards(List<CreditCardData> cards) {
        this.cards = cards;
    }

    public void setFees(FeesDetail fees) {
        this.fees = fees;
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

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setSimulationId(String simulationId) {
        this.simulationId = simulationId;
    }

    public void setBuyer(Applicant buyer) {
        this.buyer = buyer;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
