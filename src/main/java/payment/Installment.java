/*
 * Gson-mapped record of one installment, read from a JSON object whose keys match the annotations.
 * Amounts such as the released amount, installment value, net value, tax and value are held as
 * strings rather than numbers, while installmentNumber is an int. Only eight of the fields have
 * getters, all read-only.
 */
package payment;

import com.google.gson.annotations.SerializedName;

public class Installment {

    /**
     * Kept as the raw JSON text, so deserialization does no numeric parsing or rounding of it.
     */
    @SerializedName("amountReleased")
    private String amountReleased;

    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("description")
    private String description;

    /**
     * A primitive int, so it stays 0 when the key is absent or null, because Gson does not assign
     * null to primitive fields.
     */
    @SerializedName("installmentNumber")
    private int installmentNumber;

    @SerializedName("installmentValue")
    private String installmentValue;

    @SerializedName("proposalId")
    private String proposalId;

    @SerializedName("financial")
    private String financial;

    @SerializedName("location")
    private String location;

    @SerializedName("netValue")
    private String netValue;

    @SerializedName("tax")
    private String tax;

    @SerializedName("value")
    private String value;

    public String getDescription() {
        return description;
    }

    public int getInstallmentNumber() {
        return installmentNumber;
    }

    public String getInstallmentValue() {
        return installmentValue;
    }

    public String getAmountReleased() {
        return amountReleased;
    }

    public String getLocation() {
        return location;
    }

    public String getNetValue() {
        return netValue;
    }

    public String getTax() {
        return tax;
    }

    public String getProposalId() {
        return proposalId;
    }
}
