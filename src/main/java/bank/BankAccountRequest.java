/*
 * Gson writes the four string fields under their annotated keys. There are setters only, so the
 * request is filled field by field and read only through serialization.
 */
package bank;

import com.google.gson.annotations.SerializedName;

/**
 * Body of sendBankAccount at sign-up: the establishment's bank, branch and account.
 */
public class BankAccountRequest {

    /**
     * bankId, branch and account are sent as text, so any leading zeros they hold are kept.
     */
    @SerializedName("bankId")
    private String bankId;
    @SerializedName("branch")
    private String branch;
    @SerializedName("account")
    private String account;
    @SerializedName("establishmentId")
    private String establishmentId;

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEstablishmentId(String establishmentId) {
        this.establishmentId = establishmentId;
    }
}
