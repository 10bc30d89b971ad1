/*
 * A read-only Gson row: all four values stay as strings, so display code formats nothing but must
 * check each for null.
 */
package app.payments.model;

import com.google.gson.annotations.SerializedName;

/**
 * One payment of a day in the financial agenda: its date, its kind, the amount as display text and
 * the colour of its status mark ("#RRGGBB").
 */
public final class PaymentItem {
    @SerializedName("date")
    private String date;
    @SerializedName("type")
    private String type;
    /**
     * Already formatted for display, so summing amounts needs parsing first.
     */
    @SerializedName("amount")
    private String amount;
    /**
     * A caller that parses this colour must handle a malformed or missing value.
     */
    @SerializedName("color")
    private String color;

    public final String getDate() {
        return date;
    }

    public final String getType() {
        return type;
    }

    public final String getAmount() {
        return amount;
    }

    public final String getColor() {
        return color;
    }
}
