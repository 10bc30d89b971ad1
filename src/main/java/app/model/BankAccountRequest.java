/*
 * Gson-mapped body holding profile, user and account ids plus agency number, account number and
 * bank id, each set through its setter. The nested bankAccount has only a getter, so here it is
 * filled only by deserialization. Each JSON key matches its Java field name, and ProfileResponse
 * uses this class as its payload type.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import app.bank.BankData;

public class BankAccountRequest {

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("accountId")
    private String accountId;

    @SerializedName("agencyNumber")
    private String agencyNumber;

    @SerializedName("accountNumber")
    private String accountNumber;

    @SerializedName("bankId")
    private String bankId;

    /**
     * Nested bank data; Gson leaves it null when the parsed JSON has no "bankAccount" key.
     */
    @SerializedName("bankAccount")
    private BankData bankAccount;

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAgencyNumber(String agencyNumber) {
        this.agencyNumber = agencyNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public BankData getBankAccount() {
        return bankAccount;
    }


}
