package app.transfer.model;

import com.google.gson.annotations.SerializedName;

/**
 * The voucher of a transfer: its status, the receiver's name, account and document, and who made
 * the transfer.
 */
public class TransferVoucher {
    @SerializedName("status")
    private String status;
    @SerializedName("name")
    private String name;
    @SerializedName("account")
    private String account;
    @SerializedName("document")
    private String document;
    @SerializedName("createdBy")
    private String createdBy;

    public String status() {
        return status;
    }

    public String name() {
        return name;
    }

    public String account() {
        return account;
    }

    public String document() {
        return document;
    }

    public String createdBy() {
        return createdBy;
    }
}
