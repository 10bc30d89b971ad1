/*
 * Gson model of one loan contract read from JSON: each @SerializedName key fills a private field.
 * Only the contract id and the buyer id have getters.
 */
package app.loan.model;

import com.google.gson.annotations.SerializedName;

public class LoanContract {
    @SerializedName("id")
    private String contractId;

    @SerializedName("buyerId")
    private String buyerId;

    @SerializedName("accountId")
    private String accountId;

    @SerializedName("recurringBill")
    private String recurringBill;

    @SerializedName("value")
    private double value;

    @SerializedName("installmentValue")
    private double installmentValue;

    /**
     * The JSON key "installNumber" fills installmentNumber. Because it is a primitive int, it
     * stays 0 when the key is absent, and so do the other numeric fields.
     */
    @SerializedName("installNumber")
    private int installmentNumber;

    @SerializedName("status")
    private String status;

    @SerializedName("firstDue")
    private String firstDue;

    @SerializedName("lat")
    private double latitude;

    /**
     * The key "long" fills longitude and is paired with "lat" above.
     */
    @SerializedName("long")
    private double longitude;

    @SerializedName("observation")
    private String observation;

    @SerializedName("contractNumber")
    private String contractNumber;

    @SerializedName("eltevikCode")
    private int eltevikCode;

    @SerializedName("numberContractNumber")
    private String numberContractNumber;

    @SerializedName("covenantId")
    private int covenantId;

    @SerializedName("netValue")
    private int netValue;

    public String getContractId() {
        return contractId;
    }

    public String getBuyerId() {
        return buyerId;
    }

}
