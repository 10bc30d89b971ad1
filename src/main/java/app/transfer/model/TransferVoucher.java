/*
 * Gson fills the seven string fields from the JSON keys named in their annotations, and the
 * getters only read them back; nothing is parsed, checked or formatted here.
 */
package app.transfer.model;

import com.google.gson.annotations.SerializedName;

/**
 * The voucher of a transfer: its status, the receiver's name, bank, agency, account and document,
 * and who made the transfer.
 */
public class TransferVoucher {
    @SerializedName("status")
    private String status;
    @SerializedName("name")
    private String name;
    @SerializedName("bank")
    private String bank;
    @SerializedName("agency")
    private String agency;
    @SerializedName("account")
    private String account;
    @SerializedName("document")
    private String document;
    /**
     * Like the other fields, "createdBy" is kept as the text sent, and a key missing from the
     * answer leaves its field null.
     */
    @SerializedName("createdBy")
    private String createdBy;

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getAgency() {
        return agency;
    }

    public String getAccount() {
        return account;
    }

    public String getDocument() {
        return document;
    }

    public String getCreatedBy() {
        return createdBy;
    }
}
