/*
 * Gson fills both ids as read-only strings. Either is null when the answer lacks its key.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * A transaction just created on the server (an installment credit or a payroll loan): its id and
 * its buyer's, which the attachments screen uploads the documents for.
 */
public class Transaction {
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("buyerId")
    private String buyerId;

    public String getTransactionId() {
        return transactionId;
    }

    public String getBuyerId() {
        return buyerId;
    }
}
