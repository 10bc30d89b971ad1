/*
 * Read-only model that Gson fills from the detail answer. Every value stays the string received,
 * and references is null rather than empty when the key is absent.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The buyer of a payroll loan or installment credit as its detail screen shows it: document,
 * phone, birthday and postal code, and the buyer's phone references.
 */
public class BuyerInfo {

    @SerializedName("document")
    private String document;
    @SerializedName("phone")
    private String phone;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("references")
    private List<PhoneReference> references;

    public String getDocument() {
        return document;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Returns the parsed list itself, so a caller that changes it changes this buyer.
     */
    public List<PhoneReference> getReferences() {
        return references;
    }
}
