/*
 * getTransactions returns the parsed list itself, so drafts the screens add go into this
 * response's list. The list is null when the key is missing.
 */
package timeline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.Transaction;

/**
 * Answer of the timeline calls: the profile's transactions, newest first. The screens add their
 * local drafts to this list before showing it.
 */
public class AccountListResponse {
    @SerializedName("transactions")
    private List<Transaction> transactions;

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
