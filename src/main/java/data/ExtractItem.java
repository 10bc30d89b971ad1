/*
 * Gson target for a statement line, filled only by reflection since it has no setters. Every field
 * is a String, value and date included, so screens get the raw text and do any parsing or
 * formatting themselves; absent fields stay null. Because all fields are Strings, the whole item
 * can be written into an Intent extra.
 */
package data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of the account statement. operationType tells what it was (DEBITO, CREDITO, C, D and DP
 * are transfers; other types are debit authorizations) and decides which receipt shows it. The
 * statement list shows its category, description, image, value and date; the receipts show the
 * other side (name, account, agency, bank), the fees and the extra information. It travels to the
 * receipt screens as a Serializable extra.
 */
public class ExtractItem implements Serializable {
    @SerializedName("operationType")
    private String operationType;
    /**
     * Not a number type: when the server sends a JSON number here, Gson stores its text form.
     */
    @SerializedName("value")
    private String value;
    @SerializedName("date")
    private String date;
    @SerializedName("category")
    private String category;
    @SerializedName("description")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("account")
    private String account;
    @SerializedName("agency")
    private String agency;
    @SerializedName("bankType")
    private String bankType;
    @SerializedName("bankAccount")
    private String bankAccount;
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("owner")
    private String owner;
    @SerializedName("askedFromDocument")
    private String askedFromDocument;
    @SerializedName("askedDate")
    private String askedDate;
    /**
     * Like value, a String, so any fee arithmetic needs a parse first.
     */
    @SerializedName("peopleTax")
    private String peopleTax;
    @SerializedName("detail")
    private String detail;
    /**
     * optionalInfo and extraInfo are separate fields, each null when the line lacks it.
     */
    @SerializedName("optionalInfo")
    private String optionalInfo;
    @SerializedName("extraInfo")
    private String extraInfo;

    /**
     * Getters only: once Gson fills the item, the rest of the app can only read it.
     */
    public String getOperationType() {
        return operationType;
    }

    public String getValue() {
        return value;
    }

    public String getDate() {
        return date;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getAgency() {
        return agency;
    }

    public String getBankType() {
        return bankType;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getOwner() {
        return owner;
    }

    public String getAskedFromDocument() {
        return askedFromDocument;
    }

    public String getAskedDate() {
        return askedDate;
    }

    public String getPeopleTax() {
        return peopleTax;
    }

    public String getDetail() {
        return detail;
    }

    public String getOptionalInfo() {
        return optionalInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
