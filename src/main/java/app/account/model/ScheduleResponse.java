/*
 * Gson fills the one date field, and it stays text, so a caller must parse the timestamp before
 * comparing it.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of getTransferDate: the date the transfer will really be made on, as a timestamp such as
 * "2024-05-02T10:00:00.000000".
 */
public class ScheduleResponse {
    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }
}
