package app.payments.model;

import com.google.gson.annotations.SerializedName;

/**
 * One payment of a day in the financial agenda: its kind, the amount as display text and the
 * colour of its status mark ("#RRGGBB").
 */
public final class PaymentItem {
    @SerializedName("type")
    private String type;
    @SerializedName("amount")
    private String amount;
    @SerializedName("color")
    private String color;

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
