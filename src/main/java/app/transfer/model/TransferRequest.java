/*
 * Request body for a transfer, filled through the setters and serialized by Gson under the
 * @SerializedName keys, along with whatever BaseRequest contributes. It carries the origin and
 * destination accounts, value, date, type and reason. It also carries the user and profile ids and
 * an optional list of TransferDetail entries. Fields are public, so a setter and direct assignment
 * have the same effect.
 */
package app.transfer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.account.model.BaseRequest;
import app.account.model.MerchantAccount;

public final class TransferRequest extends BaseRequest {

    @SerializedName("accountId")
    public String accountId;

    @SerializedName("bankDomicileId")
    public String bankDomicileId;

    @SerializedName("finality")
    public String finality;

    @SerializedName("password")
    public String password;

    @SerializedName("identification")
    public String identification;

    /**
     * Boxed, so an unset value stays null, which Gson leaves out of the JSON by default instead of
     * sending 0.
     */
    @SerializedName("value")
    public Double value;

    @SerializedName("originAccount")
    public String originAccount;

    /**
     * Serialized as a nested JSON object built from the MerchantAccount fields.
     */
    @SerializedName("destinationAccount")
    public MerchantAccount destinationAccount;

    /**
     * The bankAccount field is written under the key "isBankAccount".
     */
    @SerializedName("isBankAccount")
    public Boolean bankAccount;

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("transferType")
    public String transferType;

    @SerializedName("transferDate")
    public String transferDate;

    @SerializedName("reason")
    public String reason;

    @SerializedName("userId")
    public String userId;

    @SerializedName("profileId")
    public String profileId;

    /**
     * The wildcard lets setTransfers accept a List of TransferDetail or of any subclass of it.
     */
    @SerializedName("transfers")
    public List<? extends TransferDetail> transfers;

    public TransferRequest() {
        super();
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public final void setBankAccount(Boolean bankAccount) {
        this.bankAccount = bankAccount;
    }

    public final void setBankDomicileId(String bankDomicileId) {
        this.bankDomicileId = bankDomicileId;
    }

    public final void setDestinationAccount(MerchantAccount destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public final void setIdentification(String identification) {
        this.identification = identification;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    public final void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public final void setTransfers(List<? extends TransferDetail> transfers) {
        this.transfers = transfers;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setValue(Double value) {
        this.value = value;
    }
}
