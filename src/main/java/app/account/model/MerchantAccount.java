/*
 * Describes a merchant's establishment, profile and user identifiers, its payout bank account,
 * agent, link and signup flags, and its restriction list, all mapped by Gson from the
 * @SerializedName keys. Identifiers, status and nested objects can only be read. The bank-account
 * fields and type also have setters, so code can edit payout details on an instance it received.
 * The class and all of its methods are final, and it is Serializable.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import account.AgentInfo;
import account.RestrictionInfo;

public final class MerchantAccount implements Serializable {
    @SerializedName("establishmentId")
    private String establishmentId;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("accountId")
    private String accountId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("operatorId")
    private String operatorId;
    @SerializedName("document")
    private String document;
    @SerializedName("establishmentType")
    private String establishmentType;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    /**
     * These flat bank name and id fields sit alongside the nested "bank" object below; setBankName
     * and setBankId change only these fields and never that object.
     */
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("bankId")
    private String bankId;
    @SerializedName("agency")
    private String agency;
    @SerializedName("agencyDigit")
    private String agencyDigit;
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("accountDigit")
    private String accountDigit;
    @SerializedName("accountType")
    private String accountType;
    @SerializedName("beneficiaryName")
    private String beneficiaryName;
    @SerializedName("beneficiaryDocument")
    private String beneficiaryDocument;
    @SerializedName("agent")
    private AgentInfo agent;
    /**
     * Read from the key "isLinked". It is a boxed Boolean, so a missing key leaves null and
     * isLinked() returns null, which throws NullPointerException if it is unboxed in a boolean
     * test.
     */
    @SerializedName("isLinked")
    private Boolean linked;
    /**
     * Same nullable behaviour as linked, read from "isSignupComplete".
     */
    @SerializedName("isSignupComplete")
    private Boolean signupComplete;
    @SerializedName("establishmentStatus")
    private String establishmentStatus;
    @SerializedName("bank")
    private BankDetails bank;
    /**
     * Declared as a list of any RestrictionInfo subtype.
     */
    @SerializedName("restrictions")
    private List<? extends RestrictionInfo> restrictions;

    public final String getAccountDigit() {
        return accountDigit;
    }

    public final String getAccountId() {
        return accountId;
    }

    public final String getAccountNumber() {
        return accountNumber;
    }

    public final String getAccountType() {
        return accountType;
    }

    public final String getAgency() {
        return agency;
    }

    public final String getAgencyDigit() {
        return agencyDigit;
    }

    public final AgentInfo getAgent() {
        return agent;
    }

    public final BankDetails getBank() {
        return bank;
    }

    public final String getBankId() {
        return bankId;
    }

    public final String getBankName() {
        return bankName;
    }

    public final String getBeneficiaryDocument() {
        return beneficiaryDocument;
    }

    public final String getBeneficiaryName() {
        return beneficiaryName;
    }

    public final String getDocument() {
        return document;
    }

    public final String getEstablishmentId() {
        return establishmentId;
    }

    public final String getEstablishmentType() {
        return establishmentType;
    }

    public final String getName() {
        return name;
    }

    public final String getProfileId() {
        return profileId;
    }

    /**
     * The unchecked cast lets callers read the elements as RestrictionInfo. It returns the stored
     * list, not a copy, and that list is null when the key was absent.
     */
    @SuppressWarnings("unchecked")
    public final List<RestrictionInfo> getRestrictions() {
        return (List<RestrictionInfo>) restrictions;
    }

    public final String getType() {
        return type;
    }

    public final String getUserId() {
        return userId;
    }

    public final Boolean isLinked() {
        return linked;
    }

    public final Boolean isSignupComplete() {
        return signupComplete;
    }

    public final void setAccountDigit(String s) {
        accountDigit = s;
    }

    public final void setAccountNumber(String s) {
        accountNumber = s;
    }

    public final void setAccountType(String s) {
        accountType = s;
    }

    public final void setAgencyDigit(String s) {
        agencyDigit = s;
    }

    public final void setBankId(String s) {
        bankId = s;
    }

    public final void setBankName(String s) {
        bankName = s;
    }

    public final void setBeneficiaryDocument(String s) {
        beneficiaryDocument = s;
    }

    public final void setBeneficiaryName(String s) {
        beneficiaryName = s;
    }

    public final void setType(String s) {
        type = s;
    }

    public final void setAgency(String s) {
        agency = s;
    }
}
