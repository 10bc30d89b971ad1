/*
 * Gson fills both strings, and the date stays the server's text; it is never parsed here.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a transaction's history tab: when it happened and what happened.
 */
public class HistoryItem {

    @SerializedName("date")
    private String date;
    @SerializedName("description")
    private String description;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
