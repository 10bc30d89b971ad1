/*
 * Gson model for one day of payments: a date string and that day's payment items, read through
 * getters.
 */
package app.payments.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DailyPayments {

    @SerializedName("date")
    private String date;

    @SerializedName("payments")
    private List<PaymentItem> payments;

    public final String getDate() {
        return date;
    }

    public final List<PaymentItem> getPayments() {
        return payments;
    }

}
