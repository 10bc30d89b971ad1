/*
 * A read-only Gson model whose four fields are filled only by deserialization, with no setters or
 * constructor. Each getter returns null for a key missing from the JSON. The amount stays as text
 * and is never parsed here.
 */
package app.loan.model;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a dashboard group: its title (tinted with color when one is given, e.g. "#FF0000"),
 * a description and the amount as display text.
 */
public final class ObjectEntry {
    @SerializedName("title")
    private String title;
    @SerializedName("color")
    private String color;
    @SerializedName("description")
    private String description;
    @SerializedName("amount")
    private String amount;

    public final String getTitle() {
        return this.title;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getAmount() {
        return this.amount;
    }
}
