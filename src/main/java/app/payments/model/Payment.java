/*
 * A read-only Gson model: Gson fills the fields by reflection and each getter returns them
 * unchanged. Money fields are boxed Doubles and dates are strings as sent. Because the class is
 * Serializable, every field type must be Serializable too, which String and Double are. Any key
 * missing from the JSON leaves its field null.
 */
package app.payments.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bill (boleto) read from its bar code or typed line, as the payment confirmation shows it: the
 * beneficiary and bank, the amounts, the due date, the payer and account, and the bar code.
 * Serializable, so the confirmation screen receives it in its arguments.
 */
public final class Payment implements Serializable {
    /**
     * Free text as sent; nothing here limits its length.
     */
    @SerializedName("description")
    private String description;
    @SerializedName("beneficiaryName")
    private String beneficiaryName;
    @SerializedName("beneficiaryDocument")
    private String beneficiaryDocument;
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("bankName")
    private String bankName;
    /**
     * Boxed: a missing amount is null, so a screen must check it before unboxing or formatting it.
     */
    @SerializedName("value")
    private Double value;
    /**
     * Also boxed, so a bill with no discount key reads as null, not 0.0.
     */
    @SerializedName("discount")
    private Double discount;
    @SerializedName("fees")
    private Double fees;
    @SerializedName("fine")
    private Double fine;
    /**
     * Taken as sent, not summed here from value, discount, fees and fine, so it may not equal
     * their arithmetic total.
     */
    @SerializedName("total")
    private Double total;
    /**
     * Left as the raw string; any date parsing and its failure belong to the caller.
     */
    @SerializedName("dueDate")
    private String dueDate;
    @SerializedName("payerName")
    private String payerName;
    @SerializedName("agency")
    private String agency;
    /**
     * Kept apart from agency, so the display must join the digit itself.
     */
    @SerializedName("agencyDigit")
    private String agencyDigit;
    @SerializedName("accountNumber")
    private String accountNumber;
    /**
     * Likewise kept apart from accountNumber.
     */
    @SerializedName("accountDigit")
    private String accountDigit;
    /**
     * The code the bill was read from, kept so the confirmation can send the same bill back.
     */
    @SerializedName("barcode")
    private String barcode;

    public final String getDescription() {
        return description;
    }

    public final String getBeneficiaryName() {
        return beneficiaryName;
    }

    public final String getBeneficiaryDocument() {
        return beneficiaryDocument;
    }

    public final String getBankCode() {
        return bankCode;
    }

    public final String getBankName() {
        return bankName;
    }

    public final Double getValue() {
        return value;
    }

    public final Double getDiscount() {
        return discount;
    }

    public final Double getFees() {
        return fees;
    }

    public final Double getFine() {
        return fine;
    }

    public final Double getTotal() {
        return total;
    }

    public final String getDueDate() {
        return dueDate;
    }

    public final String getPayerName() {
        return payerName;
    }

    public final String getAgency() {
        return agency;
    }

    public final String getAgencyDigit() {
        return agencyDigit;
    }

    public final String getAccountNumber() {
        return accountNumber;
    }

    public final String getAccountDigit() {
        return accountDigit;
    }

    public final String getBarcode() {
        return barcode;
    }
}
