/*
 * A read-only Gson model that Gson fills by reflection.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.payments.model.Transaction;

/**
 * Answer of getZenviMexDayDetail: the transactions paid on the day asked.
 */
public class DayDetailResponse {
    @SerializedName("transactions")
    private List<Transaction> transactions;

    /**
     * Null, not an empty list, when the answer has no "transactions" key, so check it before
     * iterating.
     */
    public List<Transaction> getTransactions() {
        return transactions;
    }
}
