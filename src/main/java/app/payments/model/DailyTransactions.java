/*
 * Gson model for one day's transactions: the date, a filter string and the transaction list,
 * mapped from JSON keys of the same names. Unlike the payment models it has setters, so an
 * instance can be filled or changed after parsing.
 */
package app.payments.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DailyTransactions {

    @SerializedName("date")
    private String date;

    @SerializedName("filter")
    private String filter;

    @SerializedName("transactions")
    private List<Transaction> transactions;

    public final String getDate() {
        return date;
    }

    public final String getFilter() {
        return filter;
    }

    public final List<Transaction> getTransactions() {
        return transactions;
    }

    public final void setDate(String _date) {
        date = _date;
    }

    public final void setFilter(String _filter) {
        filter = _filter;
    }

    public final void setTransactions(List<Transaction> _transactions) {
        transactions = _transactions;
    }

}
