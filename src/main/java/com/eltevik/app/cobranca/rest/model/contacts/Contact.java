/*
 * Holds one contact as Gson reads it from JSON and writes it back. Each field is bound to a fixed
 * JSON key through @SerializedName, so the Java field names can change without changing the wire
 * format. Besides its identifiers, a contact carries a nested MerchantAccount and loose
 * bank-transfer details such as bank, agency, account number and digits, all kept as strings. The
 * accessors are plain reads and writes, except getNickName, which falls back to name. The class
 * implements Serializable, so it can also travel through Java serialization.
 */
package com.eltevik.app.cobranca.rest.model.contacts;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.account.model.MerchantAccount;

import java.io.Serializable;

@Keep
public class Contact implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * A missing favorite key leaves this false, since Gson only assigns fields whose keys are
     * present.
     */
    @SerializedName("favorite")
    private boolean favorite;

    @SerializedName("userId")
    private String userId;

    @SerializedName("accountId")
    private String accountId;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("account")
    private MerchantAccount account;

    @SerializedName("document")
    private String document;

    /**
     * Kept apart from document: setting one never updates the other, so both must be set when the
     * document changes.
     */
    @SerializedName("formattedDocument")
    private String formattedDocument;

    @SerializedName("name")
    private String name;

    @SerializedName("beneficiaryName")
    private String beneficiaryName;

    @SerializedName("bankId")
    private String bankId;

    @SerializedName("bankName")
    private String bankName;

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

    @SerializedName("contactProfileId")
    private String contactProfileId;

    @SerializedName("transferType")
    private String transferType;

    @SerializedName("transferenceValue")
    private String transferenceValue;

    /**
     * The JSON key keeps the is prefix while the setter is named setBankAccount; renaming the
     * field is harmless, but changing this key stops the value from being read.
     */
    @SerializedName("isBankAccount")
    private boolean isBankAccount;

    public MerchantAccount getAccount() {
        return account;
    }

    public String getAccountDigit() {
        return accountDigit;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAgency() {
        return agency;
    }

    public String getAgencyDigit() {
        return agencyDigit;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getContactProfileId() {
        return contactProfileId;
    }

    public String getDocument() {
        return document;
    }

    public String getFormattedDocument() {
        return formattedDocument;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns name when nickName is null, so a contact without a nickname still gets a label; an
     * empty nickName is not null and is returned as it is. Example: nickName null and name "Store"
     * gives "Store".
     */
    public String getNickName() {
        return nickName == null ? name : nickName;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getTransferType() {
        return transferType;
    }

    public String getTransferenceValue() {
        return transferenceValue;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBankAccount() {
        return isBankAccount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setAccount(MerchantAccount account) {
        this.account = account;
    }

    public void setAccountDigit(String accountDigit) {
        this.accountDigit = accountDigit;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setAgencyDigit(String agencyDigit) {
        this.agencyDigit = agencyDigit;
    }

    public void setBankAccount(boolean bankAccount) {
        isBankAccount = bankAccount;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setContactProfileId(String contactProfileId) {
        this.contactProfileId = contactProfileId;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFormattedDocument(String formattedDocument) {
        this.formattedDocument = formattedDocument;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setting null here makes getNickName report name again.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setTransferenceValue(String transferenceValue) {
        this.transferenceValue = transferenceValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
