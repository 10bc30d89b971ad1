/*
 * A write-only body filled through setters. With Gson's default settings, the string fields left
 * unset stay out of the JSON. The primitive requestedValue is always written, so a request with no
 * value set sends 0.0.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of sendMarginData: the margin consult for a buyer (document and name) under a covenant, for
 * the requested value, made by the establishment's user.
 */
public class PayrollLoanMarginRequest {
    @SerializedName("establishmentDocument")
    private String establishmentDocument;
    /**
     * Sent as any free string; nothing here limits its values.
     */
    @SerializedName("transactionType")
    private String transactionType;
    @SerializedName("document")
    private String document;
    @SerializedName("name")
    private String name;
    /**
     * Zero when never set, and then sent as 0.0, not omitted.
     */
    @SerializedName("requestedValue")
    private double requestedValue;
    /**
     * Ties the query to one covenant; the loan request later sends the same covenantId.
     */
    @SerializedName("covenantId")
    private String covenantId;
    @SerializedName("accountId")
    private String accountId;
    @SerializedName("userId")
    private String userId;

    public void setEstablishmentDocument(String establishmentDocument) {
        this.establishmentDocument = establishmentDocument;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestedValue(double requestedValue) {
        this.requestedValue = requestedValue;
    }

    public void setCovenantId(String covenantId) {
        this.covenantId = covenantId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
