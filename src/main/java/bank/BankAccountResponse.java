/*
 * Gson fills the list from the "banks" key; an answer without it leaves getBanks returning null.
 */
package bank;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.account.model.BankInfo;

/**
 * Answer of getBanks: the banks that the bank spinners offer.
 */
public class BankAccountResponse {

    @SerializedName("banks")
    private List<BankInfo> banks;

    public List<BankInfo> getBanks() {
        return banks;
    }
}
