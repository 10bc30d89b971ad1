/*
 * A read-only Gson model of one link: Gson sets every field by reflection and each getter returns
 * it unchanged. The amount arrives as text, and any key missing from the JSON leaves its field
 * null.
 */
package app.paymentlink.model;

import com.google.gson.annotations.SerializedName;

/**
 * A payment link: its id and address, the customer, the amount and how it is charged (chargeType,
 * CREDITO_A_VISTA for a single payment, with the number of installments otherwise).
 */
public class PaymentLinkPayload {
    @SerializedName("id")
    private String id;
    @SerializedName("url")
    private String url;
    @SerializedName("customerName")
    private String customerName;
    /**
     * Kept as a string exactly as sent, so no rounding happens here; parse it before doing any
     * arithmetic.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("chargeType")
    private String chargeType;
    /**
     * Boxed, so a link without installments reads as null instead of 0, and unboxing it without a
     * check throws.
     */
    @SerializedName("installments")
    private Integer installments;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAmount() {
        return amount;
    }

    public String getChargeType() {
        return chargeType;
    }

    public Integer getInstallments() {
        return installments;
    }
}
