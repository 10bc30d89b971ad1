/*
 * Gson-mapped bank entry with a read-only id and name.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

public class BankInfo {

    @SerializedName("bankId")
    private String bankId;
    @SerializedName("bankName")
    private String bankName;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Returns only the name, which is null when the JSON lacked "bankName".
     */
    @Override
    public String toString() {
        return bankName;
    }
}
