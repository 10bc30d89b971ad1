/*
 * Gson model of one transfer as the server describes it. It is reached through
 * TransferResponse.getTransfer and is also the element type of TransferRequest.transfers. Most
 * fields are private and readable only through getters. id, status and type are public and also
 * have setters.
 */
package app.transfer.model;

import com.google.gson.annotations.SerializedName;

public class TransferDetail {

    /**
     * Boxed Double, so a missing or null "amountTransferred" gives null rather than 0. Callers
     * that unbox it must check for null first.
     */
    @SerializedName("amountTransferred")
    private Double amountTransferred;

    /**
     * The JSON key is spelled "autentication" while the field is authentication. Renaming the
     * field keeps parsing working, but changing the annotation string stops it.
     */
    @SerializedName("autentication")
    private String authentication;

    @SerializedName("bankDomicile")
    private String bankDomicile;

    @SerializedName("establishementId")
    private String establishmentId;

    @SerializedName("scheduleDate")
    private String scheduleDate;

    @SerializedName("transferDate")
    private String transferDate;

    @SerializedName("identification")
    private String identification;

    /**
     * Unlike amountTransferred, this amount arrives as a String and is kept as text.
     */
    @SerializedName("value")
    private String value;

    @SerializedName("originAccount")
    private String originAccount;

    @SerializedName("transferId")
    private String transferId;

    @SerializedName("id")
    public String id;

    @SerializedName("status")
    public String status;

    @SerializedName("type")
    public String type;

    @SerializedName("identificationOfExtract")
    private String identificationOfExtract;
    
    @SerializedName("destinyAccount")
    private String destinyAccount;

    @SerializedName("destinyAccountNumber")
    private String destinyAccountNumber;

    @SerializedName("destinyName")
    private String destinyName;

    @SerializedName("description")
    private String description;

    /**
     * The JSON key "efetivationDate" fills effectivationDate. It is returned as the raw string,
     * with no date parsing.
     */
    @SerializedName("efetivationDate")
    private String effectivationDate;

    @SerializedName("userName")
    private String userName;
    
    @SerializedName("taxValue")
    private String taxValue;

    @SerializedName("finality")
    private String finality;

    /**
     * A nested JSON object, parsed into TransferVoucher by the same Gson call.
     */
    @SerializedName("transferVoucher")
    private TransferVoucher transferVoucher;

    @SerializedName("beneficiaryDocument")
    private String beneficiaryDocument;

    @SerializedName("beneficiaryName")
    private String beneficiaryName;

    @SerializedName("beneficiaryBankName")
    private String beneficiaryBankName;

    @SerializedName("beneficiaryAgency")
    private String beneficiaryAgency;

    @SerializedName("beneficiaryAccountNumber")
    private String beneficiaryAccountNumber;

    public Double getAmountTransferred() {
        return amountTransferred;
    }

    public String getBeneficiaryAccountNumber() {
        return beneficiaryAccountNumber;
    }

    public String getBeneficiaryAgency() {
        return beneficiaryAgency;
    }

    public String getBeneficiaryBankName() {
        return beneficiaryBankName;
    }

    public String getBeneficiaryDocument() {
        return beneficiaryDocument;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getEffectivationDate() {
        return effectivationDate;
    }

    public String getIdentificationOfExtract() {
        return identificationOfExtract;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public TransferVoucher getTransferVoucher() {
        return transferVoucher;
    }

}
