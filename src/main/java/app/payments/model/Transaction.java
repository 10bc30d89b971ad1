/*
 * Gson model for one transaction as sent by the server. It holds the buyer, display colour and
 * icon, installment position and count, identifiers, types and value. Every field is a string
 * except the two installment fields. Those are boxed Integers, so they stay null when the JSON
 * omits them.
 */
package app.payments.model;

import com.google.gson.annotations.SerializedName;

public final class Transaction {

    @SerializedName("buyerName")
    private String buyerName;

    @SerializedName("color")
    private String color;

    @SerializedName("icon")
    private String icon;

    @SerializedName("installmentNumber")
    private Integer installmentNumber;

    @SerializedName("installments")
    private Integer installments;

    @SerializedName("paymentDate")
    private String paymentDate;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("transactionType")
    private String transactionType;

    @SerializedName("type")
    private String type;

    /**
     * The value is kept as text, so any arithmetic needs it parsed first.
     */
    @SerializedName("value")
    private String value;

    public final String getBuyerName() {
        return buyerName;
    }

    public final String getColor() {
        return color;
    }

    public final String getIcon() {
        return icon;
    }

    public final Integer getInstallmentNumber() {
        return installmentNumber;
    }

    public final Integer getInstallments() {
        return installments;
    }

    public final String getTransactionId() {
        return transactionId;
    }

    public final String getTransactionType() {
        return transactionType;
    }

    public final String getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

}
