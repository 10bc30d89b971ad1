/*
 * One mutable body shared by two calls, filled with setters before it is sent. A create sets the
 * customer, name, charge and amount fields. An update sets paymentLinkId and status. The caller
 * sets establishmentId, userId and accountId for both. With Gson's default settings, string fields
 * left unset are omitted from the JSON. The primitive installments and anticipateReceipt are
 * always written, so an update also sends 0 and false.
 */
package app.paymentlink.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of createPaymentLink and updatePaymentLink: for a new link, the customer, name, amounts and
 * how it is charged; for an update, the link and its new status. Both carry who makes it.
 */
public class PaymentLinkRequest {
    /**
     * Left null for a create, so the key is absent there. An update needs it to name the link it
     * changes.
     */
    @SerializedName("paymentLinkId")
    private String paymentLinkId;
    @SerializedName("status")
    private String status;
    @SerializedName("name")
    private String name;
    @SerializedName("chargeType")
    private String chargeType;
    @SerializedName("calculationType")
    private String calculationType;
    /**
     * Amounts travel as preformatted strings; this class neither parses nor checks them.
     */
    @SerializedName("totalAmount")
    private String totalAmount;
    /**
     * A primitive, so it is never absent: an unset request sends "installments": 0.
     */
    @SerializedName("installments")
    private int installments;
    @SerializedName("installmentAmount")
    private String installmentAmount;
    /**
     * Also a primitive: an unset request sends false, not an empty value.
     */
    @SerializedName("anticipateReceipt")
    private boolean anticipateReceipt;
    @SerializedName("observations")
    private String observations;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("establishmentId")
    private String establishmentId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("accountId")
    private String accountId;

    /**
     * One of the few getters; most fields are write-only here and only Gson reads them.
     */
    public String getPaymentLinkId() {
        return paymentLinkId;
    }

    public void setPaymentLinkId(String paymentLinkId) {
        this.paymentLinkId = paymentLinkId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setCalculationType(String calculationType) {
        this.calculationType = calculationType;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setInstallments(int installments) {
        this.installments = installments;
    }

    public void setInstallmentAmount(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public void setAnticipateReceipt(boolean anticipateReceipt) {
        this.anticipateReceipt = anticipateReceipt;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getEstablishmentId() {
        return establishmentId;
    }

    public void setEstablishmentId(String establishmentId) {
        this.establishmentId = establishmentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
